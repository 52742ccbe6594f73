/*
 * Shows one crowdfunding project in a RecyclerView. Position 0 is a header with the project name,
 * description, total supporters and days left, and each later position is one support tier from
 * the project's gears list. Tier rows show price, description and supporter counts, and enable
 * their support button only while the project's open status is "1" and the tier still has places.
 * Tapping a tier picture opens an image viewer; tapping support leads to the order screen for that
 * project and tier, or to login when no user is signed in. Both click paths cast the adapter's
 * context to Activity.
 */
package com.selbemex.crafter.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.sgq.activity.ActivitySgqShowIM;
import com.selbemex.crafter.shop.bean.CrowdFundingData;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;

/**
 * 描述:众筹
 */
public class AdapterCrowdFunding extends BaseRecyclerViewAdapter<AdapterCrowdFunding.ViewHolder> {
    private static final int TYPE_ITEM = 0;//元素
    private static final int TYPE_HEAD = 1;//头
    /**
     * Single project bean shared by the header and every tier row; it must not be null, since
     * counting and binding read it directly.
     */
    private CrowdFundingData data;


    public AdapterCrowdFunding(Context context,CrowdFundingData data, boolean idLoadMore) {
        super(context, idLoadMore);
        this.data = data;
    }

    @Override
    public int getNormalItemCount() {
        // Counts tiers plus one header row, so three gears give four rows. A null gears list gives
        // zero rows, with no header.
        return  data.getGears()== null ? 0 : data.getGears().size() + 1;// +1 为头布局
    }

    @Override
    public int getNormalItemViewType(int position) {
       // Position 0 is always the header; every other position is a tier.
       if (position==0){
           return TYPE_HEAD;
       }else {
           return TYPE_ITEM;
       }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        View view;
        // Tier and header layouts fill separate sets of holder fields, so binding must only touch
        // the fields for the row's own type.
        if (viewType == TYPE_ITEM){
            view = View.inflate(context, R.layout.sgk_adapter_crowd_funding_item, null);
            holder = new ViewHolder(view, TYPE_ITEM);
            holder.goods_icon = ((ImageView) view.findViewById(R.id.iv_crowd_funding_goods_icon));
            holder.goods_price = ((TextView) view.findViewById(R.id.tv_crowd_funding_goods_price));
            holder.support = ((TextView) view.findViewById(R.id.bt_support));
            holder.goods_describe = ((TextView) view.findViewById(R.id.tv_crowd_funding_goods_describe));
            holder.remark = ((TextView) view.findViewById(R.id.tv_crowd_funding_remark));
            holder.support_count = ((TextView) view.findViewById(R.id.tv_support_count));
            holder.surplus_support_count = ((TextView) view.findViewById(R.id.tv_surplus_support_count));
        }else {
            view = View.inflate(context, R.layout.sgk_adapter_crowd_funding_head, null);
            holder = new ViewHolder(view, TYPE_ITEM);//头布局
            holder.project_name = ((TextView) view.findViewById(R.id.tv_project_name));
            holder.project_remark = ((TextView) view.findViewById(R.id.tv_project_remark));
            holder.project_support_num = ((TextView) view.findViewById(R.id.tv_project_support_num));
            holder.end_day = ((TextView) view.findViewById(R.id.tv_end_day));
            holder.open_status_end = ((LinearLayout) view.findViewById(R.id.ll_open_status_end));
        }
        return holder;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM){
            // Shifts by one to skip the header, so position 1 binds gears index 0.
            final CrowdFundingData.GearsBean bean = data.getGears().get(position -1);
            if (bean != null){
                ImageLoadUtil.displayImageDef(context,bean.getIco_pic(),holder.goods_icon);
                holder.goods_price.setText("¥"+bean.getPrice());
                holder.goods_describe.setText(bean.getGearsDescribe());
                holder.remark.setText(bean.getRemark());
                // Unlimited "1" gives text like 已支持5名丨名额不限, and "0" gives the remaining places
                // instead, such as 已支持5名丨剩余3名. Any other value leaves the text from this holder's
                // previous binding.
                if ("1".equals(bean.getUnlimited())){//是否限制名额
                    StringBuffer sb = new StringBuffer();
                    sb.append("已支持").append(bean.getGearsSupport()).append("名").append("丨")
                            .append("名额不限");
                    holder.support_count.setText(sb);
                    holder.surplus_support_count.setVisibility(View.GONE);
                }else if ("0".equals(bean.getUnlimited())){
                    StringBuffer sb = new StringBuffer();
                    sb.append("已支持").append(bean.getGearsSupport()).append("名").append("丨")
                            .append("剩余").append(bean.getRemaining()).append("名");
                    holder.support_count.setText(sb);
                    holder.surplus_support_count.setVisibility(View.GONE);
                }

                // 设置按钮状态
                if ("1".equals(data.getOpen_status())){//众筹是否结束
                    // With open status "1", the button is enabled unless remaining is exactly the
                    // string "0"; in that case it reads 已满 and is disabled.
                    if ("0".equals(bean.getRemaining())){
                        holder.support.setText("已满");
                        holder.support.setEnabled(false);
                    }else{
                        holder.support.setText("支持");
                        holder.support.setEnabled(true);
                    }
                }else {
                    // Any other open status disables the button for every tier and keeps only the
                    // 已满 or 支持 label choice.
                    holder.support.setEnabled(false);
                    if ("0".equals(bean.getRemaining())){
                        holder.support.setText("已满");
                    }else{
                        holder.support.setText("支持");
                    }
                }

                holder.goods_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The viewer gets a one-element URL list holding this tier's icon,
                        // together with the index and type extras.
                        ArrayList<String> photos =new ArrayList<>();
                        photos.add(bean.getIco_pic());
                        Intent intent = new Intent(context, ActivitySgqShowIM.class);
                        intent.putExtra("index", "1");
                        intent.putExtra("type", "crowd_funding");
                        intent.putStringArrayListExtra("imageUrl", photos);
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
                holder.support.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Signed-in users go to the crowdfunding order screen with the project id
                        // and the tier key; other users go to login instead.
                        if (SgkUserInfoUtil.userHasLogin(context)) {
                            GoToOtherActivity.gotoCrowdFundingOrderFO((Activity) context, data.getId(), bean.getKey());
                        } else {
                            GoToOtherActivity.go2Login((Activity) context);
                        }
                    }
                });
            }
        }else if (type == TYPE_HEAD){
            holder.project_name.setText(data.getProjectName());
            holder.project_remark.setText(data.getDescribe());

            StringBuffer supportNum = new StringBuffer();
            // Wraps the number in a font tag and renders it through Html.fromHtml, so the count is
            // styled apart from its label; the days-left line below is built the same way.
            supportNum.append("总支持数").append("<font color=\"0xee554d\">")
                    .append(data.getProjectSupport()).append("</font>").append("名");
            holder.project_support_num.setText(Html.fromHtml(supportNum.toString().trim()));

            StringBuffer endDay = new StringBuffer();
            endDay.append("剩余时间").append("<font color=\"0xee554d\">")
                    .append(data.getEndDay()).append("</font>").append("天");
            holder.end_day.setText(Html.fromHtml(endDay.toString().trim()));

            // The ll_open_status_end block is hidden only when open status is "1"; otherwise it
            // stays as its layout defines it.
            if ("1".equals(data.getOpen_status())){//众筹是否结束判断
                holder.open_status_end.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // This adapter supplies no holder for a load-more footer.
        return null;
    }

    /**
     * One holder class serves both row types; only the fields belonging to the inflated layout are
     * set.
     */
    class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder{
        /****************head*********************/
        TextView project_name,project_remark,project_support_num,end_day;
        LinearLayout open_status_end;

        /*****************item********************/
        ImageView goods_icon;
        TextView goods_price,remark,goods_describe,support_count,surplus_support_count;
        TextView support;

        public ViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }
    }
}
