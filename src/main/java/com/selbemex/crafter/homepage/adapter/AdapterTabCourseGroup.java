/*
 * Fills a two-column grid of recommended group cards. The constructor computes each card's width
 * from the screen width and a 16:9 picture height, and each bind applies those sizes. Each bind
 * also loads the cover image, shows the tag, title and price, and on click opens the group's topic
 * page in an H5 activity, passing topic_url as the "url" extra.
 */
package com.selbemex.crafter.homepage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;
import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 团列表
 */
public class AdapterTabCourseGroup extends BaseRecyclerViewAdapter<AdapterTabCourseGroup.ViewHolder> {
    private Context context;
    /**
     * The list is held as passed in, not copied. A null list gives a count of zero.
     */
    private List<BeanTabCourse.DataBean.GroupBean> groupBeanList;
    private int picWidth;
    private int picHeight;

    public AdapterTabCourseGroup(Context context, List<BeanTabCourse.DataBean.GroupBean> list) {
        super(context, false);
        this.context = context;
        groupBeanList = list;
        // Each card is half of the screen width less 40dp. Example: on a 1080 px screen at density
        // 3 (40dp = 120 px), (1080 - 120) / 2 = 480 px.
        picWidth = (DeviceUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        // The picture height keeps a 16:9 ratio, so 480 px wide gives 480 * 9 / 16 = 270 px.
        picHeight = picWidth * 9 / 16;
    }

    @Override
    public int getNormalItemCount() {
        return groupBeanList == null ? 0 : groupBeanList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All cards share one layout, so there is a single view type.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int position) {
        try {
            BeanTabCourse.DataBean.GroupBean groupBean = groupBeanList.get(position);
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, groupBean.getHead_pic(), 13), holder.rivPic);
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;
            // The whole card is set to the picture width, so the title and price wrap within the
            // image width.
            ViewGroup.LayoutParams linLayoutParams = holder.view.getLayoutParams();
            linLayoutParams.width = picWidth;
            holder.tvTag.setText(groupBean.getGroup_tag());
            holder.tvTitle.setText(groupBean.getGroup_name());
            // Shows the raw price value after a yuan sign, with no formatting.
            holder.tvPrice.setText("¥" + groupBean.getGroup_price());
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityTopicDetailH5.class);
                    intent.putExtra("url", groupBean.getTopic_url());
                    // The cast requires the adapter to be built with an Activity context. It runs
                    // in the listener, outside the try block.
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        } catch (Exception e) {
            // A failure while binding is printed and swallowed, which can leave the card partly
            // filled.
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // The base adapter supplies this view. The lookups find none of the card ids, so its
        // fields are null.
        return new ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_group_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        /**
         * Holds the card root, which is sized and made clickable in onBaseBindViewHolder.
         */
        View view;
        RoundedImageView rivPic;
        TextView tvTag;
        TextView tvTitle;
        TextView tvPrice;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            view = itemView;
            rivPic = itemView.findViewById(R.id.riv_pic);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
