/*
 * Feeds a draggable grid of course-making steps, one cell per UserCourseStep. getView inflates a
 * cell or reuses one through its ViewHolder, numbers it from its position, routes taps on its
 * delete icon to the registered OnStepEditListener, loads an image and shows the step's
 * description. The image is the step thumbnail or the standard step picture, chosen by the
 * thumbnail's rotation angle. It is drawn by the injected ImageLoader when one was given, and
 * otherwise by ImageLoadUtil. notifyDataSetChanged(List) swaps in a new step list through the base
 * class's set.
 */
package com.selbemex.crafter.make.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImageUrlUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selbemex.crafter.R;
import com.selbemex.crafter.make.dao.domain.UserCourseStep;
import com.selbemex.crafter.utils.FileUtils;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.widgets.draggridview.BaseDynamicGridAdapter;

import java.util.List;

public class CourseMakeStepSortAdapte extends BaseDynamicGridAdapter {
    protected final String PREFIX_PATH = "file://";
    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    /**
     * Stays null until setOnStepEditListener is called, and delete taps are ignored while it is
     * null.
     */
    private OnStepEditListener onStepEditListener;

    /**
     * imageLoader may be null, in which case every image in getView goes through the static
     * ImageLoadUtil.displayImage instead.
     */
    public CourseMakeStepSortAdapte(Context context, List<?> steps, int columnCount,ImageLoader imageLoader) {
        super(context, steps, columnCount);
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.imageLoader=imageLoader;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each item in the list must be a UserCourseStep, otherwise this cast throws
        // ClassCastException.
        UserCourseStep sgkStep = (UserCourseStep) getItem(position);
        ViewHolder holder;
        // A recycled cell keeps its ViewHolder in its tag, so findViewById runs only when a cell
        // is first inflated.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.sgk_layout_coursemake_stepsort_item_mix, null);
            holder.iv_step = (ImageView) convertView.findViewById(R.id.iv_step);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_materialtool_delete);
            holder.rl_mix = (RelativeLayout) convertView.findViewById(R.id.rl_mix);
            holder.tv_index  = (TextView) convertView.findViewById(R.id.tv_index);
            holder.tv_stepDes = (TextView) convertView.findViewById(R.id.tv_step_des) ;
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // The label is one-based, so position 0 shows "1". Because it comes from the position, the
        // numbers follow the order after a drag.
        holder.tv_index.setText(position + 1 + "");

        // A new listener is set on every bind so the captured position matches the cell's current
        // item even when the view is recycled.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onStepEditListener != null){
                    onStepEditListener.onStepDelete(position);
                }
            }
        });

        String stepThumbPath = sgkStep.getStepThumb();
        // A non-zero angle makes both branches below show the standard step picture instead of the
        // thumbnail.
        int angle = ImageTools.readPictureDegree(FileUtils.realPath(stepThumbPath));
        // Both paths must be non-empty and contain the image host prefix, over http or https,
        // before they are passed through magicUrl with 11. If either check fails, the raw path is
        // used. For example, a local thumbnail with a hosted standard picture takes the raw
        // branch.
        if (!TextUtils.isEmpty(sgkStep.getStepThumb())
                && !TextUtils.isEmpty(sgkStep.getStandardStepPicPath())
                && (sgkStep.getStepThumb().contains("http://imgs.handcraft.example/") || sgkStep
                .getStepThumb().contains("https://imgs.handcraft.example/"))
                && (sgkStep.getStandardStepPicPath().contains("http://imgs.handcraft.example/") ||
                sgkStep.getStandardStepPicPath().contains("https://imgs.handcraft.example/"))) {
            if (imageLoader==null) {
                ImageLoadUtil.displayImage(context,
                        angle == 0 ? OssImageUrlUtils.magicUrl(context,sgkStep.getStepThumb(), 11) :
                                OssImageUrlUtils.magicUrl(context,sgkStep.getStandardStepPicPath(), 11),
                        holder.iv_step, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
            } else {
                imageLoader.displayImage(
                        angle == 0 ? OssImageUrlUtils.magicUrl(context,sgkStep.getStepThumb(), 11) :
                                OssImageUrlUtils.magicUrl(context,sgkStep.getStandardStepPicPath(), 11),
                        holder.iv_step, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
            }
        } else {
            // Inside ImageLoadUtil's branch, the angle picks the thumbnail at 0 and the standard
            // picture otherwise, the same rule as the ternary below.
            if (imageLoader==null) {
                if (angle == 0) {
                    ImageLoadUtil.displayImage(context,
                            sgkStep.getStepThumb(),
                            holder.iv_step, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                } else {
                    ImageLoadUtil.displayImage(context,
                            sgkStep.getStandardStepPicPath(),
                            holder.iv_step, ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
                }
            } else {
                imageLoader.displayImage(angle == 0 ? sgkStep.getStepThumb() : sgkStep.getStandardStepPicPath(),
                        holder.iv_step,ImageLoadUtil.getViewOption(R.drawable.sgk_bg_coursemake_step_pic_default_net));
            }
        }
        String stepDes = sgkStep.getStepDes();
        // A null description is set as empty text, which also clears any text left from a recycled
        // cell.
        holder.tv_stepDes.setText(stepDes!=null?stepDes:"");
        return convertView;
    }

    /**
     * Replaces the whole item list through the base class's set rather than through an inherited
     * no-argument refresh.
     */
    public void notifyDataSetChanged(List<?> steps) {
        set(steps);
    }

    class ViewHolder{
        ImageView iv_step;
        ImageView iv_delete;
        RelativeLayout rl_mix;
        TextView tv_index;
        TextView tv_stepDes;
    }

    public void setOnStepEditListener(OnStepEditListener onStepEditListener){
        this.onStepEditListener = onStepEditListener;
    }

    /**
     * Receives the grid position of the cell whose delete icon was tapped. Removing the step is up
     * to the implementer.
     */
    public interface OnStepEditListener{
        void onStepDelete(int position);
    }
}
