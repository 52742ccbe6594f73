/*
 * Shows live room entries as rows with the room's avatar, expert badge, name and notice. Every row
 * uses one view type and one layout, so neither creation nor binding needs to branch. Tapping the
 * avatar area opens the owner's home page by tribe id. Tapping the enter area sends a logged-out
 * user to the login page and does nothing for a logged-in one.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.LiveRoomInfo;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * @des 直播间适配器
 */
public class AdapterLiveRoom extends BaseRecyclerViewAdapter<AdapterLiveRoom.ViewHolder> {
    /**
     * Room list kept by reference; a null list yields zero rows.
     */
    private List<LiveRoomInfo> rooms;

    public AdapterLiveRoom(Context context, boolean isShowFooter, List<LiveRoomInfo> rooms) {
        super(context, isShowFooter);
        this.rooms = rooms;
    }

    @Override
    public int getNormalItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public int getNormalItemViewType(int normalPosition) {
        // Single view type 0, matching the type given to each holder in onBaseCreateViewHolder.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        final LiveRoomInfo roomInfo = rooms.get(position);
        if (roomInfo != null) {
            ImageLoadUtil.displayImageDef(context, roomInfo.getAvatar(), holder.riv_live_room);
            SgkUserInfoUtil.initDarenVip(roomInfo.getIs_daren(), holder.iv_live_room_vip);
            // An empty or null group name leaves the title text unchanged, so a recycled row can
            // still show an earlier room's name.
            if (!TextUtils.isEmpty(roomInfo.getGroup_name())) {
                holder.tv_room_title.setText(roomInfo.getGroup_name());
            }
            // Unlike the title, the notice is always overwritten, even with null.
            holder.tv_room_notice.setText(roomInfo.getGroup_title());
            // Listeners are rebound for each row so a tap uses the current roomInfo; the cast
            // needs context to be an Activity.
            holder.rl_live_room_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GoToOtherActivity.goToUserHome((Activity) context, roomInfo.getTribe_id());
                }
            });
            holder.rl_enter_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //未登录跳转登录页面
                    if (!SgkUserInfoUtil.userHasLogin(context)) {
                        GoToOtherActivity.goToLogin((Activity) context);
                    }

                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params from the XML root are not applied to the
        // row.
        View view = View.inflate(context, R.layout.sgk_layout_live_room_item, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.rl_live_room_icon = view.findViewById(R.id.rl_live_room_icon);
        holder.riv_live_room = view.findViewById(R.id.riv_live_room);
        holder.iv_live_room_vip = view.findViewById(R.id.iv_live_room_vip);
        holder.rl_enter_live = view.findViewById(R.id.rl_enter_live);
        holder.tv_room_title = view.findViewById(R.id.tv_room_title);
        holder.tv_room_notice = view.findViewById(R.id.tv_room_notice);
        holder.ll_zhanzuo = view.findViewById(R.id.ll_zhanzuo);
        holder.iv_zhanzuo_icon = view.findViewById(R.id.iv_zhanzuo_icon);
        holder.tv_zhanzuo = view.findViewById(R.id.tv_zhanzuo);
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        // Load-more rows reuse ViewHolder with their own type; none of the room fields are looked
        // up for them.
        return new ViewHolder(view, loadMoreType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RelativeLayout rl_live_room_icon;
        RoundedImageView riv_live_room;
        ImageView iv_live_room_vip;
        RelativeLayout rl_enter_live;
        TextView tv_room_title;
        TextView tv_room_notice;
        LinearLayout ll_zhanzuo;
        ImageView iv_zhanzuo_icon;
        TextView tv_zhanzuo;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}
