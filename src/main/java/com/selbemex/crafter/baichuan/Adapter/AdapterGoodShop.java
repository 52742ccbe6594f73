/*
 * Shows a row of shop tiles, each a 125dp square picture with a name, that open the shop's page
 * when tapped. Extra spacer views in every tile give the first tile a 15dp leading gap, the last a
 * 15dp trailing gap and every other tile a 10dp gap after it. Spacer sizes are fixed once in
 * onBaseCreateViewHolder, while onBaseBindViewHolder switches their visibility by position.
 * Load-more is turned off, and every row uses type 0.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.OssImgUrlParam;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.homepage.bean.materialMarket.ShopBean;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;

import java.util.List;

/**
 * 功能：店铺适配器
 */

public class AdapterGoodShop extends BaseRecyclerViewAdapter<AdapterGoodShop.ViewHolder> {

    List<ShopBean> shopList;

    public AdapterGoodShop(Context context, List<ShopBean> shopList) {
        // Passing false to the base adapter disables the load-more footer. The context is assigned
        // to a field that this class does not declare itself.
        super(context, false);
        this.context = context;
        this.shopList = shopList;
    }

    /**
     * 正常数据数量(相对于载入更多的底部加载进度条)
     */
    @Override
    public int getNormalItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    /**
     * 判断item类型
     */
    @Override
    public int getNormalItemViewType(int position) {
        // All rows share one layout, so a single type lets any recycled holder be reused for any
        // shop.
        return 0;
    }

    @Override
    public void onBaseBindViewHolder(final ViewHolder holder, int position) {
        final ShopBean bean = shopList.get(position);
        if (bean != null) {
            // Visibility is reset on every bind because holders are recycled between positions.
            holder.start_padding.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.end_padding.setVisibility(position == shopList.size() - 1 ? View.VISIBLE : View.GONE);
            // The 10dp gap is shown unless the trailing spacer is. With three shops, position 0
            // shows start and normal, position 1 only normal, and position 2 start-less with end
            // shown and normal hidden. With a single shop, start and end are both visible and
            // normal is hidden.
            holder.normal_padding.setVisibility(holder.end_padding.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            holder.tv_shop_name.setText(bean.shop_name);
            String oss_pic = OssImgUrlParam.magicUrl(context, bean.picurl, 22);
            ImageLoadUtil.displayImageDef(context, oss_pic, holder.riv_shop_pic);
            holder.item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.shop_url)) {
                        // The cast needs the adapter to have been built with an Activity context,
                        // or the click throws ClassCastException. An empty or null shop_url makes
                        // the tap do nothing.
                        BCGoToUtil.goToTBWeb((Activity) context, bean.shop_url, true);
                    }
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.sgk_layout_material_child_shop_item, null);
        ViewHolder holder = new ViewHolder(view, 0);
        holder.start_padding = view.findViewById(R.id.start_padding);
        holder.end_padding = view.findViewById(R.id.end_padding);
        holder.normal_padding = view.findViewById(R.id.normal_padding);
        holder.rl_shop_pic = (RelativeLayout) view.findViewById(R.id.rl_shop_pic);
        holder.riv_shop_pic = (RoundedImageView) view.findViewById(R.id.riv_shop_pic);
        holder.tv_shop_name = (TextView) view.findViewById(R.id.tv_shop_name);
        // All spacers share the tile's 125dp height. Leading and trailing gaps are 15dp wide, and
        // the gap between tiles is 10dp.
        LinearLayout.LayoutParams params_head = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 125));
        LinearLayout.LayoutParams normal_padding = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 125));
        LinearLayout.LayoutParams params_all = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 125), DensityUtil.dip2px(context, 125));
        holder.normal_padding.setLayoutParams(normal_padding);
        holder.start_padding.setLayoutParams(params_head);
        holder.end_padding.setLayoutParams(params_head);
        holder.rl_shop_pic.setLayoutParams(params_all);
        holder.item_view = view;
        return holder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View view, int viewType) {
        // Present only to satisfy the base class. With load-more disabled in the constructor, a
        // view from here would have no shop fields set.
        return new ViewHolder(view, viewType);
    }

    public class ViewHolder extends BaseViewHolder {
        View item_view, start_padding, end_padding, normal_padding;
        RelativeLayout rl_shop_pic;
        RoundedImageView riv_shop_pic;
        TextView tv_shop_name;

        public ViewHolder(View itemView, int itemType) {
            super(itemView, itemType);
        }
    }
}
