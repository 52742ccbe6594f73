/*
 * Shows live and replay sessions as RecyclerView rows with a cover image, a title and a coloured
 * status label. Tapping a row starts watching that session's feed_id. Each position is reported as
 * TYPE_ITEM, and the empty-placeholder branches handle any other view type passed in.
 */
package com.selbemex.crafter.openim.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.openim.activity.HJLiveReplayActivity;
import com.selbemex.crafter.openim.bean.HJLiveReplayItem;
import com.selbemex.crafter.openim.helper.HJHelper;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class HJAdapterReplayList extends BaseRecyclerViewAdapter<HJAdapterReplayList.ViewHolder> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_EMPTY = 4;
    /**
     * A null list is treated as having no rows.
     */
    private List<HJLiveReplayItem> liveList;

    public HJAdapterReplayList(Context context, List<HJLiveReplayItem> liveList) {
        super(context, true);
        this.liveList = liveList;

    }

    @Override
    public int getNormalItemCount() {
        return liveList == null ? 0 : liveList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            final HJLiveReplayItem bean = liveList.get(position);
            if (bean != null) {
                ImageLoadUtil.displayImageDef(context, bean.image, holder.liveCover);
                holder.liveSubject.setText(bean.title);
                // Type "1" gets the "直播中" label in red and type "2" gets "看回放" in grey. Any other
                // type sets neither, so a reused row keeps its previous label text and colour.
                if ("1".equals(bean.type)) {
                    holder.livedState.setText("直播中");
                    holder.livedState.setTextColor(Color.parseColor("#ee554d"));
                } else if ("2".equals(bean.type)) {
                    holder.livedState.setText("看回放");
                    holder.livedState.setTextColor(Color.parseColor("#888888"));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the context is not an HJLiveReplayActivity, the cast throws, the
                        // exception is printed, and execution still continues to start the live.
                        // The context must still be an Activity for the next call.
                        try {
                            ((HJLiveReplayActivity) context).resetLivePlayId(bean.feed_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        HJHelper.startWatchLive((Activity) context, bean.feed_id);
                    }
                });
            }
        } else {
            // Only the empty image is made visible, and no click handling is set.
            holder.iv_empty_pic.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = View.inflate(context, R.layout.adapter_hj_live_replay_item, null);
            ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
            holder.liveCover = (RoundedImageView) view.findViewById(R.id.riv_live_cover);
            holder.liveSubject = (TextView) view.findViewById(R.id.tv_live_subject);
            holder.livedState = (TextView) view.findViewById(R.id.tv_lived_state);
            holder.itemView = view;
            return holder;
        } else {
            View view = View.inflate(context, R.layout.sgk_common_layout_list_empty, null);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
            holder.iv_empty_pic = (ImageView) view.findViewById(R.id.iv_empty_pic);
            return holder;
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Wraps the load-more view supplied by the base class. None of its child fields are looked
        // up.
        ViewHolder holder = new ViewHolder(view, viewType);
        return holder;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Each normal position is reported as TYPE_ITEM regardless of content, unlike
        // HJAdapterLiveManage, which checks each element's type.
        return TYPE_ITEM;

    }
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        RoundedImageView liveCover;
        TextView liveSubject;
        TextView livedState;
        ImageView iv_empty_pic;
        View itemView;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }


}
