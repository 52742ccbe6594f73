/*
 * Shows course entries as cards in a RecyclerView through the base adapter's bind and create
 * hooks. The constructor computes one cover size from the screen width. Each bind loads the cover,
 * forces that size, and fills in member count, tag, name and price. A tap opens a web-page
 * activity with the entry's topic URL.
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

public class AdapterTabCoursePtGroup extends BaseRecyclerViewAdapter<AdapterTabCoursePtGroup.ViewHolder> {

    private Context context;
    /**
     * This field holds the caller's list by reference and does not copy it. getNormalItemCount
     * reads its size on every call, and a null list counts as empty.
     */
    private List<BeanTabCourse.DataBean.PtGroupBean> ptGroupBeanList;

    /**
     * The cover size in pixels is computed once in the constructor and applied to every row, so
     * later screen-width changes are not picked up.
     */
    private int picWidth;
    private int picHeight;

    public AdapterTabCoursePtGroup(Context context, List<BeanTabCourse.DataBean.PtGroupBean> ptGroupBeanList){
        super(context, false);
        this.context = context;
        this.ptGroupBeanList = ptGroupBeanList;

        // half of the screen width minus margins, 16:9 cover
        picWidth = (DeviceUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 40)) / 2;
        // Example: on a 1080 px screen where 40 dp is 120 px, the width is (1080 - 120) / 2 = 480
        // and the height is 480 * 9 / 16 = 270. Integer division drops any remainder.
        picHeight = picWidth * 9 / 16;
    }

    @Override
    public int getNormalItemCount() {
        return ptGroupBeanList == null ? 0 : ptGroupBeanList.size();
    }

    @Override
    public int getNormalItemViewType(int position) {
        // There is a single row type, so onBaseCreateViewHolder always inflates the same item
        // layout.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, final int position) {
        // Any exception during binding is only printed, and the row keeps whatever was set before
        // the failing step.
        try {
            final BeanTabCourse.DataBean.PtGroupBean ptGroupBean = ptGroupBeanList.get(position);
            GlideUtils.loadImageBgGrey(context, WebpImageUrlUtils.magicUrl(context, ptGroupBean.getHead_pic(), 13), holder.rivPic);
            // The image's existing params object is changed in place rather than replaced, so
            // every row gets the same fixed cover size.
            ViewGroup.LayoutParams layoutParams = holder.rivPic.getLayoutParams();
            layoutParams.width = picWidth;
            layoutParams.height = picHeight;
            // The count and price get a fixed text suffix and a currency prefix added here in
            // code.
            holder.tvNum.setText(ptGroupBean.getGroup_people_num() + "人成团");
            holder.tvTag.setText(ptGroupBean.getPt_tag());
            holder.tvTitle.setText(ptGroupBean.getGroup_name());
            holder.tvPrice.setText("¥" + ptGroupBean.getGroup_buy_price());

            // A new listener is set on each bind, so a recycled row opens the entry it now shows
            // rather than an earlier one.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ActivityTopicDetailH5.class);
                    intent.putExtra("url", ptGroupBean.getTopic_url());
                    // The cast requires the constructor's Context to be an Activity. It runs at
                    // tap time, outside the try block in the bind.
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for its layout params but not attached, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_tab_course_pt_group_item, parent, false);
        return new AdapterTabCoursePtGroup.ViewHolder(view, viewType);
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        return new AdapterTabCoursePtGroup.ViewHolder(view, viewType);
    }

    /**
     * Looks views up once per inflated row; viewType is passed on to the base holder.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{

        View view;
        RoundedImageView rivPic;
        TextView tvNum;
        TextView tvTag;
        TextView tvTitle;
        TextView tvPrice;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
            view = itemView;
            rivPic = itemView.findViewById(R.id.riv_pic);
            tvNum = itemView.findViewById(R.id.tv_pt_num);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }
    }
}
