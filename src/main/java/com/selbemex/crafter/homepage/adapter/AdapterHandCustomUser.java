/*
 * Binds a list of user entries into rows with an avatar, a styled user name, a description and an
 * expert badge, and tapping a row opens that user's home page. Every row uses view type 0, and
 * onBaseCreateViewHolder inflates one layout and caches its views in the holder for
 * onBaseBindViewHolder to fill.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.handCustomization.UserlistBean;
import com.selbemex.crafter.homepage.utils.StringSpanUtils;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterHandCustomUser extends BaseRecyclerViewAdapter<AdapterHandCustomUser.ViewHolder> {

    /**
     * Kept by reference and read on every count and bind.
     */
    private List<UserlistBean> userList;

    public AdapterHandCustomUser(Context context, boolean showLoadMore, List<UserlistBean> userList) {
        super(context, showLoadMore);
        this.userList = userList;
    }

    /**
     * A null list yields zero rows.
     */
    @Override
    public int getNormalItemCount() {
        // return the number of items you want to populate in the RecyclerView
        return userList == null ? 0 : userList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // A null entry still takes a slot in the list but is left unbound, so its recycled views
        // keep their previous content.
        final UserlistBean user = userList.get(position);
        if (user != null) {
            GlideUtils.loadAvatarPic(context.getApplicationContext(), user.getAvatar(), holder.riv_avatar);
            Spanned spanUserName = StringSpanUtils.getUserNameSpan(context, user.getUname(), user.getVip_info(), 11);
            holder.tv_user_name.setText(spanUserName);
            holder.tv_description.setText(user.getDescribe());
            holder.view_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context, user.getUid());
                }
            });

            String isDaren = user.getIsDaren();
            // The badge shows only when isDaren is exactly "1". Any other value, including null,
            // hides it, which also resets recycled rows.
            if(!TextUtils.isEmpty(isDaren) && "1".equals(isDaren)) {

                holder.iv_expert.setVisibility(View.VISIBLE);
            } else {
                holder.iv_expert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored here because getNormalItemViewType always returns 0.
        View view = View.inflate(context, R.layout.adapter_tree_rv_handcustomization_c, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.view_item = view;
        holder.riv_avatar = view.findViewById(R.id.riv_avatar);
        holder.iv_expert = view.findViewById(R.id.iv_expert);
        holder.tv_user_name = view.findViewById(R.id.tv_username);
        holder.tv_description = view.findViewById(R.id.tv_description);
        holder.bottom_line = view.findViewById(R.id.bottom_line);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new ViewHolder(view,viewType);
    }

    /**
     * Caches the row views found once at creation, so binding does no view lookups.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        View view_item,bottom_line;
        RoundedImageView riv_avatar;//头像
        ImageView iv_expert;
        TextView tv_user_name;
        TextView tv_description;
        public ViewHolder(View itemView, int type) {
            super(itemView, type);
        }
    }
}
