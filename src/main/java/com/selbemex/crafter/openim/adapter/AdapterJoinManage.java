/*
 * Binds the join-application list on top of BaseRecyclerViewAdapter, which is told through
 * showLoadMore whether to add a load-more footer. Each row's type comes from the class of its
 * element: AMembers elements get the full application layout and anything else gets the empty
 * layout. Taps on agree and disagree go to the listener with the row position and the applicant's
 * uid. The caller owns the list and updates it.
 */
package com.selbemex.crafter.openim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.openim.bean.AMembers;
import com.selbemex.crafter.openim.interf.OnHandleTribeJoinApplyListener;
import com.selbemex.crafter.utils.DateUtils;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 入群申请列表：申请人、申请理由、时间，同意/拒绝；列表里只有一个空占位项时显示“暂无申请”
 */
public class AdapterJoinManage extends BaseRecyclerViewAdapter<AdapterJoinManage.ViewHolder> {

    private static final int TYPE_APPLY = 0;
    private static final int TYPE_EMPTY = 1;

    private final Context context;
    /**
     * Shared with the caller by reference and never changed here. Its size is read again on every
     * getNormalItemCount call.
     */
    private final List<BaseSerializableBean> list;
    private final OnHandleTribeJoinApplyListener listener;

    public AdapterJoinManage(Context context, boolean showLoadMore, List<BaseSerializableBean> list,
                             OnHandleTribeJoinApplyListener listener) {
        super(context, showLoadMore);
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public int getNormalItemCount() {
        return list.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any element that is not an AMembers, such as a placeholder bean, becomes an empty row.
        return list.get(position) instanceof AMembers ? TYPE_APPLY : TYPE_EMPTY;
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_APPLY ? R.layout.adapter_join_manage_item : R.layout.adapter_join_manage_empty;
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false), viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View loadMoreView, int viewType) {
        // Footer holder; its view fields stay null unless viewType equals TYPE_APPLY.
        return new ViewHolder(loadMoreView, viewType);
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        // Empty rows have null view fields, so binding must stop before they are touched.
        if (!(list.get(position) instanceof AMembers)) {
            return;
        }
        final AMembers member = (AMembers) list.get(position);
        ImageLoadUtil.displayAvatar(context, member.avatar, holder.iv_avatar);
        holder.tv_user_name.setText(member.user_name);
        holder.tv_apply_msg.setText(member.msg);
        // add_time is formatted by DateUtils.covertTime with a minute-precision pattern.
        holder.tv_apply_time.setText(DateUtils.covertTime(member.add_time, "yyyy-MM-dd HH:mm"));
        // Listeners are replaced on every bind, so a recycled holder reports the position and uid
        // of the row it now shows. The position is the one captured at bind time.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.agreeJoin(position, member.uid);
                }
            }
        });
        holder.tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.disAgreeJoin(position, member.uid);
                }
            }
        });
    }

    /**
     * Looks up views only for TYPE_APPLY; holders for empty rows and the footer keep all fields
     * null.
     */
    public static class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView iv_avatar;
        TextView tv_user_name;
        TextView tv_apply_msg;
        TextView tv_apply_time;
        TextView tv_agree;
        TextView tv_disagree;

        ViewHolder(View view, int viewType) {
            super(view, viewType);
            if (viewType == TYPE_APPLY) {
                iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
                tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
                tv_apply_msg = (TextView) view.findViewById(R.id.tv_apply_msg);
                tv_apply_time = (TextView) view.findViewById(R.id.tv_apply_time);
                tv_agree = (TextView) view.findViewById(R.id.tv_agree);
                tv_disagree = (TextView) view.findViewById(R.id.tv_disagree);
            }
        }
    }
}
