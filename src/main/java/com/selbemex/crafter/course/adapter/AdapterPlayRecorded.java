/*
 * Shows a user's play history as a list: each PlayRecorded entry becomes a row with a cover image,
 * subject and play time, and any other element becomes a full-width empty-state row. The view type
 * chosen from the list element decides which layout onBaseCreateViewHolder inflates and which
 * branch onBaseBindViewHolder fills. Tapping a row logs an analytics event, then opens either the
 * VIP course page or the regular course detail, depending on the entry's VIP flag.
 */
package com.selbemex.crafter.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.PlayRecorded;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * @describe (观看记录界面适配器)
 */

public class AdapterPlayRecorded extends BaseRecyclerViewAdapter<AdapterPlayRecorded.ViewHolder>{

    /**
     * Held by reference from the constructor, so the caller's later changes to this list show
     * after the next notify; a null list counts as zero rows.
     */
    private List<BaseSerializableBean> playList;
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_EMPTY = 1;

    public AdapterPlayRecorded(Context context, boolean hasMore,List<BaseSerializableBean> mList) {
        super(context, hasMore);
        this.playList = mList;
    }

    @Override
    public int getNormalItemCount() {
        return playList == null ? 0 : playList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Any element that is not a PlayRecorded, including a null entry, maps to the empty-state
        // type.
        if (playList.get(position) instanceof PlayRecorded) {
            return TYPE_ITEM;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public void onBaseBindViewHolder(final AdapterPlayRecorded.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_EMPTY) {
            // Empty rows get only this fixed message and no click handler.
            holder.tv_item_empty.setText("您暂时没有视频教程的观看记录 !");
        } else {
            final PlayRecorded playRecorded = (PlayRecorded) playList.get(position);
            if (playRecorded != null) {
                ImageLoadUtil.displayImageDef(context, playRecorded.getHost_pic(), holder.course_icon);
                holder.course_subject.setText(playRecorded.getSubject());
                holder.play_time.setText(playRecorded.getPlaytime());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context,"tabmay_playRecorded_goTo_videoCourseDetail");
                        // Only the exact string "1" selects the VIP page; any other value,
                        // including null, goes to the regular course detail.
                        if ("1".equals(playRecorded.getIf_vip())) {
                            // Both navigation calls cast the adapter's context to Activity, so the
                            // adapter must be built with an Activity context.
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, playRecorded.getClassid());
                        }else{
                            GoToOtherActivity.go2CurriculumDetail((Activity) context, playRecorded.getClassid());
                        }
                    }
                });
            }
        }
    }

    @Override
    public AdapterPlayRecorded.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            View view = View.inflate(context,R.layout.sgk_activity_class_home_item_empty,null);
            AdapterPlayRecorded.ViewHolder holder = new AdapterPlayRecorded.ViewHolder(view, 1);
            holder.rl_item_empty = (RelativeLayout) view.findViewById(R.id.rl_item_empty);
            holder.tv_item_empty = (TextView) view.findViewById(R.id.tv_item_empty);

            // The empty row is as wide as the screen and half as high as the screen height left
            // after subtracting 150dp; a 1920px screen at density 3 gives (1920 - 450) / 2 =
            // 735px.
            int height = (DeviceUtil.getScreenHeight(context) - DensityUtil.dip2px(context,150)) / 2;
            int width = DeviceUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
            holder.rl_item_empty.setLayoutParams(params);

            return holder;
        } else {
            View view = View.inflate(context, R.layout.sgk_layout_course_play_list, null);
            // Item holders pass 0 and empty holders pass 1, matching TYPE_ITEM and TYPE_EMPTY.
            AdapterPlayRecorded.ViewHolder holder = new AdapterPlayRecorded.ViewHolder(view, 0);
            holder.course_icon = (ImageView) view.findViewById(R.id.iv_course_icon);
            holder.course_subject = (TextView) view.findViewById(R.id.tv_course_subject);
            holder.play_time = (TextView) view.findViewById(R.id.tv_course_play_time);
            // The click listener set in onBaseBindViewHolder goes on this field, so item rows must
            // assign it here.
            holder.itemView = view;
            return holder;
        }
    }

    @Override
    public AdapterPlayRecorded.ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Rows that the base adapter creates for loading more reuse this holder with none of the
        // row fields set.
        return new AdapterPlayRecorded.ViewHolder(view, viewType);
    }

    /**
     * The constructor does not fill these fields; onBaseCreateViewHolder sets only those of the
     * matching row type, and the rest stay null.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView course_icon;
        TextView course_subject;
        TextView play_time;
        View itemView;
        RelativeLayout rl_item_empty;
        TextView tv_item_empty;
        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }
    }
}
