/*
 * Shows a course's steps as a list of cards, each with the step's picture, a step number starting
 * at 1 and its description, taken from the BeanCourseDetailStep list given to the constructor. The
 * constructor works out one picture width from the screen width, and every bind reuses it to size
 * the image. onBaseCreateViewHolder looks up the child views once per holder, and
 * onBaseBindViewHolder fills them for each position. A tap on a card reports its position to the
 * listener set through setOnPicItemClickListener, which must be set before the first tap.
 */
package com.selbemex.crafter.sgkCourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.bean.receive.BeanCourseDetailStep;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterCourseDetailAllStep extends BaseRecyclerViewAdapter<AdapterCourseDetailAllStep.ViewHolder>{

    private Context context;
    private int screenWidth;
    private int itemWidth;

    public AdapterCourseDetailAllStep(Context context, List<BeanCourseDetailStep> stepList) {
        super(context, false);
        this.context = context;
        this.stepList = stepList;
        screenWidth = DeviceUtil.getScreenWidth(context);
        // Three pictures share the screen width minus 34dp; e.g. on a 1080px screen where dip2px
        // gives 102, (1080 - 102) / 3 = 326px.
        itemWidth = (screenWidth - DisplayUtil.dip2px(context, 34f)) / 3;
    }

    @Override
    public int getNormalItemCount() {
        return stepList == null ? 0 : stepList.size();
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, final int position) {
        try {
            GlideUtils.loadImageEEE(context,
                    WebpImageUrlUtils.magicUrl(context, stepList.get(position).getPic(), 12)
                    , holder.rivPic);
            // Step numbers start at 1, so position 0 shows "1".
            holder.tvNum.setText(position + 1 + "");
            // An empty description clears the text left from a recycled holder.
            if(!TextUtil.isEmpty(stepList.get(position).getContent())){
                holder.tvDes.setText(stepList.get(position).getContent());
            } else {
                holder.tvDes.setText("");
            }
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = itemWidth;
            // Height keeps a 36:40 width-to-height ratio; multiplying before the integer division
            // gives 326 * 40 / 36 = 362 for the example width.
            layoutParams.height = itemWidth * 40 / 36;
            // The listener captures the position of this bind; a rebind of the holder installs a
            // new one.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPicItemClickListener.picItemClick(position);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_course_detail_all_step,parent,false);
        ViewHolder holder = new ViewHolder(view,0);
        holder.rivPic = (RoundedImageView) view.findViewById(R.id.riv_pic);
        holder.tvNum = (TextView) view.findViewById(R.id.tv_step_num);
        holder.tvDes = (TextView) view.findViewById(R.id.tv_des);
        holder.view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View viewLoadMore,int viewType) {
        return new ViewHolder(viewLoadMore,viewType);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every row uses the same view type, 0.
        return 0;
    }

    public class  ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        RoundedImageView rivPic;
        TextView tvNum;
        TextView tvDes;
        View view;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }

    /**
     * Held by reference, so changes to the caller's list show after the adapter is notified; null
     * gives zero rows.
     */
    private List<BeanCourseDetailStep> stepList;

    public interface OnPicItemClickListener{
        /**
         * Receives the zero-based position of the tapped step.
         */
        void picItemClick(int position);
    }

    private OnPicItemClickListener onPicItemClickListener;

    public void setOnPicItemClickListener(OnPicItemClickListener onPicItemClickListener){
        this.onPicItemClickListener = onPicItemClickListener;
    }
}
