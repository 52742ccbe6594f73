/*
 * Lists a teacher's live courses, showing course type, start date, title, sign-up total and live
 * status. Tapping a row opens the teacher's live screen. The adapter keeps a reference to the
 * caller's list rather than a copy, so binding reads whatever that list holds at the time. Status
 * labels come from OpenClassItemViewHolder.LIVE_STATE. A tap first runs a permission check through
 * PermissionsUtils and starts ActivityTeacherLive only when it passes.
 */
package com.selbemex.crafter.live.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.live.PermissionsUtils;
import com.selbemex.crafter.live.activity.ActivityTeacherLive;
import com.selbemex.crafter.live.beans.LiveCourseBean;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;

import java.util.List;

/**
 * Description 老师直播课程列表适配器
 */
public class AdapterTeacherCourse extends RecyclerView.Adapter<AdapterTeacherCourse.ViewHolder> implements View.OnClickListener {

    /**
     * This is the caller's list itself, not a copy, and it may be null; getItemCount then reports
     * 0 and binding returns early.
     */
    private final List<LiveCourseBean> dataList;
    private final Activity context;
    private final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public AdapterTeacherCourse(Activity context, List<LiveCourseBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_live_course_item_teacher, parent, false);
        // Margins are given in dp and converted to pixels: 15 dp left and right, 5 dp top and
        // bottom. They are applied through the params object that all rows share.
        int item_margin_lr = DisplayUtil.dip2px(context, 15);
        int item_margin_tb = DisplayUtil.dip2px(context, 5);
        params.setMargins(item_margin_lr, item_margin_tb, item_margin_lr, item_margin_tb);
        view.setLayoutParams(params);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        LiveCourseBean bean = dataList.get(position);
        // Live type 1 marks a public course, shown enabled in the primary colour. Any other value
        // is treated as private, shown disabled in a second colour. Both branches set text, state
        // and colour, so a recycled holder never keeps the previous row's look.
        if (bean.getLive_type() == 1) {
            holder.labelText.setText("公开课");
            holder.labelText.setEnabled(true);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.labelText.setText("私密课");
            holder.labelText.setEnabled(false);
            holder.labelText.setTextColor(context.getResources().getColor(R.color.sgk_3BABF2));
        }
        holder.timeText.setText(bean.getStart_date());
        holder.titleText.setText(bean.getLive_class_title());
        holder.totalText.setText(bean.getUser_count());
        // Status is compared with enum ordinals, so reordering LIVE_STATE changes which label each
        // status maps to. Statuses matching none of STATE0, STATE1 and STATE_END show the playing
        // label.
        if (bean.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE0.ordinal()) {
            holder.live_state_label.setEnabled(false);
            holder.live_state_label.setText(OpenClassItemViewHolder.LIVE_STATE.STATE0.getMsg());
        } else if (bean.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE1.ordinal()) {
            holder.live_state_label.setEnabled(true);
            holder.live_state_label.setText(OpenClassItemViewHolder.LIVE_STATE.STATE1.getMsg());
        } else if (bean.getStatus() == OpenClassItemViewHolder.LIVE_STATE.STATE_END.ordinal()) {
            holder.live_state_label.setEnabled(false);
            holder.live_state_label.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_END.getMsg());
        } else {
            holder.live_state_label.setEnabled(true);
            holder.live_state_label.setText(OpenClassItemViewHolder.LIVE_STATE.STATE_PLAYING.getMsg());
        }
        // The bean is stored in the tag so the shared click handler knows which course was tapped.
        holder.view.setTag(bean);
        holder.view.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onClick(View view) {
        // When the permission check fails, a settings prompt asking for camera and microphone
        // access is shown and the tapped course is not opened.
        if (!PermissionsUtils.permissionArrayGranted(context, null)) {
            PermissionsUtils.showPermissionSetting(context, "您需要授权相机及麦克风权限\n才能使用本项功能！", null);
            return;
        }
        LiveCourseBean bean = (LiveCourseBean) view.getTag();
        ActivityTeacherLive.startActivity(context, bean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView labelText;
        TextView timeText;
        TextView titleText;
        TextView live_state_label;
        TextView totalText;

        /**
         * Looks up the row's views once, so each bind only sets their contents.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.labelText);
            timeText = itemView.findViewById(R.id.timeText);
            titleText = itemView.findViewById(R.id.titleText);
            totalText = itemView.findViewById(R.id.totalText);
            live_state_label = itemView.findViewById(R.id.live_state_label);
            this.view = itemView;
        }
    }
}
