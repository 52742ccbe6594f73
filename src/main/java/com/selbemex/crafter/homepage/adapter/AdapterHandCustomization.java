/*
 * Binds a list of video play-history records to a RecyclerView, one row per PlayRecorded showing
 * its cover, subject and play time. Entries of any other type get a full-width placeholder row
 * with a fixed message instead. The view type from getNormalItemViewType decides which layout
 * onBaseCreateViewHolder inflates, and onBaseBindViewHolder fills the holder by branching on the
 * same type. Tapping a record logs an analytics event and then opens either the VIP course page or
 * the ordinary course detail for its class id.
 */
package com.selbemex.crafter.homepage.adapter;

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
 * @des 手作定制列表
 */
public class AdapterHandCustomization extends BaseRecyclerViewAdapter<AdapterHandCustomization.ViewHolder> {

    /**
     * Mixed-type list held by reference; only PlayRecorded entries are shown as records.
     */
    private List<BaseSerializableBean> playList;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    public AdapterHandCustomization(Context context, boolean isShowFooter, List<BaseSerializableBean> playList) {
        super(context, isShowFooter);
        this.playList = playList;
    }

    @Override
    public int getNormalItemCount() {
        // A null list counts as zero rows instead of throwing.
        return playList == null ? 0 : playList.size();
    }

    @Override
    public int getNormalItemViewType(int normalPosition) {
        // instanceof is false for null, so a null entry or any bean that is not a PlayRecorded
        // becomes the empty-message row.
        if (playList.get(normalPosition) instanceof PlayRecorded) {
            return TYPE_ITEM;
        }
        return TYPE_EMPTY;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes playList directly, so it must fall within the data rows.
        if (getItemViewType(position) == TYPE_EMPTY) { //列表数据为空时显示
            holder.tv_item_empty.setText("您暂时没有视频教程的观看记录 !");
        } else {
            final PlayRecorded playRecorded = (PlayRecorded) playList.get(position);
            if (playRecorded != null) {
                ImageLoadUtil.displayImageDef(context, playRecorded.getHost_pic(), holder.course_icon);
                holder.course_subject.setText(playRecorded.getSubject());
                holder.play_time.setText(playRecorded.getPlaytime());
                // The listener is set again on every bind so a recycled holder opens the record it
                // now shows, not the one it showed before.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(context, "tabmay_playRecorded_goTo_videoCourseDetail");
                        // Only an if_vip value of exactly "1" opens the VIP course page; null or
                        // any other value opens the ordinary course detail. context must be an
                        // Activity, because the cast throws otherwise.
                        if ("1".equals(playRecorded.getIf_vip())) {
                            GoToOtherActivity.go2VipVideoCourse((Activity) context, playRecorded.getClassid());
                        } else {
                            GoToOtherActivity.go2CurriculumDetail((Activity) context, playRecorded.getClassid());
                        }
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            //数据为空的item显示
            View view = View.inflate(context, R.layout.sgk_activity_class_home_item_empty, null);
            ViewHolder holder = new ViewHolder(view, TYPE_EMPTY);
            holder.rl_item_empty = view.findViewById(R.id.rl_item_empty);
            holder.tv_item_empty = view.findViewById(R.id.tv_item_empty);
            // The placeholder height is half of the screen height less 150dp. For example, a
            // 1920px screen at density 3 gives (1920 - 450) / 2 = 735px, and the width is the full
            // screen.
            int contentHeight = (DeviceUtil.getScreenHeight(context) - DensityUtil.dip2px(context, 150)) / 2;
            int contentWidth = DeviceUtil.getScreenWidth(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(contentWidth, contentHeight);
            holder.rl_item_empty.setLayoutParams(params);
            return holder;
        }
        // Only the record holder fills course_icon, course_subject and play_time, and the empty
        // holder leaves them null, which is why binding must branch on the same view type.
        View view = View.inflate(context, R.layout.sgk_layout_course_play_list, null);
        ViewHolder holder = new ViewHolder(view, TYPE_ITEM);
        holder.course_icon = view.findViewById(R.id.iv_course_icon);
        holder.course_subject = view.findViewById(R.id.tv_course_subject);
        holder.play_time = view.findViewById(R.id.tv_course_play_time);
        holder.itemView = view;
        return holder;
    }

    /**
     * Load-more rows reuse ViewHolder with none of its view fields set.
     */
    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int loadMoreType) {
        return new ViewHolder(view, loadMoreType);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView tv_item_empty;
        RelativeLayout rl_item_empty;
        ImageView course_icon;
        TextView course_subject;
        TextView play_time;
        View itemView;

        public ViewHolder(View view, int viewType) {
            super(view, viewType);
        }

    }
}
