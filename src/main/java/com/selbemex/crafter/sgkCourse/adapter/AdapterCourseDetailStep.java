/*
 * Renders the steps of one course detail as a scrolling list of rows. Each row shows a step label
 * numbered from 1, a step image stretched to the screen width with a fixed aspect ratio, and the
 * step's explanation when it has one. Only the first row shows a follow-along button, which opens
 * the step activity with the course's steps, tools, materials and comments. Taps on an image go to
 * the listener registered through setOnItemPicClickListener. The step list is read once in the
 * constructor.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanCourseDetailData;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailStep;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

import java.util.List;

public class AdapterCourseDetailStep extends BaseRecyclerViewAdapter<AdapterCourseDetailStep.ViewHolder> {
    private Context context;
    /**
     * Kept so the follow-along button can pass the whole course, not just the bound row, to the
     * step activity.
     */
    private BeanCourseDetailData beanCourseDetailData;
    private List<BeanCourseDetailStep> stepList;
    private int screenWidth, picHeight;
    private OnItemPicClickListener onItemPicClickListener;

    public AdapterCourseDetailStep(Context context, BeanCourseDetailData beanCourseDetailData) {
        super(context, false);
        this.context = context;
        this.beanCourseDetailData = beanCourseDetailData;
        // When the bean has no steps, stepList stays null and getNormalItemCount reports zero
        // rows.
        if (beanCourseDetailData.getStep() != null) {
            stepList = beanCourseDetailData.getStep();
        }
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Multiplying before dividing keeps integer precision: a 1080-pixel screen gives 1080 *
        // 205 / 345 = 641.
        picHeight = screenWidth * 205 / 345;
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All normal rows share one layout, so a single view type is enough.
        return 0;
    }

    @Override
    public int getNormalItemCount() {
        return stepList == null ? 0 : stepList.size();
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_step, parent, false);
        ViewHolder viewHolder = new ViewHolder(view, 0);
        viewHolder.tvStepNum = (TextView) view.findViewById(R.id.tv_step_num);
        viewHolder.tvFollowDo = (TextView) view.findViewById(R.id.tv_follow_do);
        viewHolder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        viewHolder.tvExplain = (TextView) view.findViewById(R.id.tv_explain);
        return viewHolder;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // Any exception while binding is printed and the row keeps whatever it showed before.
        try {
            // Both branches are needed because recycled holders keep the visibility set for an
            // earlier position.
            if (position == 0){
                holder.tvFollowDo.setVisibility(View.VISIBLE);
            }else {
                holder.tvFollowDo.setVisibility(View.GONE);
            }
            holder.tvStepNum.setText("步骤" + (position + 1));

            // Edits the image's existing layout params in place, so every row's image gets the
            // same screen-derived size.
            ViewGroup.LayoutParams vParams = holder.ivPic.getLayoutParams();
            vParams.width = screenWidth;
            vParams.height = picHeight;
            GlideUtils.loadImageEEE(context, WebpImageUrlUtils.magicUrl(context, stepList.get(position).getPic(), 14),
                    holder.ivPic);
            // Rows with empty content hide the explanation view entirely rather than showing a
            // blank line.
            if (!TextUtil.isEmpty(stepList.get(position).getContent())){
                holder.tvExplain.setVisibility(View.VISIBLE);
                holder.tvExplain.setText(stepList.get(position).getContent());
            }else {
                holder.tvExplain.setVisibility(View.GONE);
            }
            holder.tvFollowDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Always passes the full step list, tools, materials and comments, whichever
                    // row was bound.
                    ActivityCourseDetailStep.launchActivity(context, beanCourseDetailData.getStep(), beanCourseDetailData.getTools()
                    , beanCourseDetailData.getMaterial(), beanCourseDetailData.new_comment_list);
                }
            });
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so it must be set before any
                    // image can be tapped; position is the one captured at bind time.
                    onItemPicClickListener.picClick(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int i) {
        // Load-more rows reuse this holder class, but its view fields stay unset for them.
        return new ViewHolder(view, i);
    }

    public class ViewHolder extends BaseViewHolder {
        TextView tvStepNum, tvFollowDo, tvExplain;
        ImageView ivPic;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    public void setOnItemPicClickListener(OnItemPicClickListener onItemPicClickListener){
        this.onItemPicClickListener = onItemPicClickListener;
    }

    public interface OnItemPicClickListener{
        void picClick(int position);
    }
}
