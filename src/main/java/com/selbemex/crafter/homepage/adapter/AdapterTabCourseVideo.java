/*
 * Shows video course entries as cover cards in a RecyclerView through the base adapter's bind and
 * create hooks. The constructor derives one base cover width, two wider variants and a height from
 * the screen width. Each bind sizes the cover, then picks the card width and left spacer from the
 * item's position. It also toggles a VIP label and fills in tag and title, and a tap opens the
 * video course detail screen for the entry's class id.
 */
package com.selbemex.crafter.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

public class AdapterTabCourseVideo extends BaseRecyclerViewAdapter<AdapterTabCourseVideo.ViewHolder> {

    private Context context;
    private List<BeanTabCourse.DataBean.VideoBean> videoBeanList;

    private int picWidth;
    /**
     * These are the widths of the first and last cards: the base width plus 15 dp and plus 10 dp.
     */
    private int picMaxWidth;
    private int picCenWidth;
    private int picHeight;

    public AdapterTabCourseVideo(Context context, List<BeanTabCourse.DataBean.VideoBean> videoBeanList){
        super(context, false);
        this.context = context;
        this.videoBeanList = videoBeanList;

        // Multiplying before dividing keeps precision. With a 1080 px screen and 25 dp as 75 px,
        // (1080 - 75) * 2 / 5 = 2010 / 5 = 402.
        picWidth = (DeviceUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 25)) * 2 / 5;
        picMaxWidth = picWidth + DisplayUtil.dip2px(context, 15);
        picCenWidth = picWidth + DisplayUtil.dip2px(context, 10);
        // Continuing at 3 px per dp: height 402 * 9 / 7 = 516 after truncation, first card 402 +
        // 45 = 447, last card 402 + 30 = 432.
        picHeight = picWidth * 9 / 7;
    }

    @Override
    public int getNormalItemCount() {
        return videoBeanList == null ? 0 : videoBeanList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // There is one row type, so every row uses the same layout and holder fields.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // Any exception during binding is only printed, and the row keeps whatever was set before
        // the failing step.
        try {
            final BeanTabCourse.DataBean.VideoBean videoBean = videoBeanList.get(position);
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, videoBean.getClass_pic(), 13), holder.rivPic);
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;

            // first and last items are widened to make room for the edge spacing
            ViewGroup.LayoutParams layoutParams1 = holder.view.getLayoutParams();
            // With a single item, position 0 matches first and gets the widest width. Every branch
            // sets the width again because a recycled holder may still carry an edge width from
            // another position.
            if (position == 0) {
                layoutParams1.width = picMaxWidth;
            }else if (position == videoBeanList.size() - 1) {
                layoutParams1.width = picCenWidth;
            }else {
                layoutParams1.width = picWidth;
            }

            // The spacer shows only on the first card, which matches that card's extra width, and
            // is hidden again whenever a holder is reused elsewhere.
            holder.spaceLeft.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

            // Only the value 1 shows the VIP label, and any other value hides it.
            holder.tvVip.setVisibility(videoBean.getIf_vip() == 1 ? View.VISIBLE : View.GONE);
            holder.tvTag.setText(videoBean.getClass_tag());
            holder.tvTitle.setText(videoBean.getSubject());

            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No Activity cast is needed here, because the context and class id go
                    // straight to the detail screen's start helper.
                    VideoCourseDetailActivity.Companion.start(context, videoBean.getClass_id());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_video_item, parent, false);
        return new AdapterTabCourseVideo.ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new AdapterTabCourseVideo.ViewHolder(view, viewType);
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        View view;
        RoundedImageView rivPic;
        TextView tvVip;
        TextView tvTag;
        TextView tvTitle;
        Space spaceLeft;

        /**
         * Views are looked up once per inflated row, so each bind only reads these fields.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            view = itemView;
            rivPic = itemView.findViewById(R.id.riv_pic);
            tvVip = itemView.findViewById(R.id.tv_vip);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            spaceLeft = itemView.findViewById(R.id.space_left);
        }
    }
}
