/*
 * Shows top-level market categories as fixed-size tiles, each with an icon and a name.
 * onBaseCreateViewHolder inflates the horizontal tile layout and sizes it, and
 * onBaseBindViewHolder loads the category picture with GlideUtils and the name text. Tapping a
 * tile opens the vertical category activity with that category's id and name.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.imgutils.GlideUtils;
import cn.zenneno.load.systemutils.DensityUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityVerticalCategory;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

/**
 * 物料商城分类单条适配器
 */

public class AdapterMarketCate extends BaseRecyclerViewAdapter<AdapterMarketCate.ViewHolder> {

    /**
     * Held by reference; a null list yields zero tiles.
     */
    private List<MaterialCate> cateList;

    public AdapterMarketCate(Context context, List<MaterialCate> list) {
        super(context, false);
        this.context = context;
        cateList = list;
    }

    @Override
    public int getNormalItemCount() {
        return cateList == null ? 0 : cateList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int pos) {
        // Any exception thrown while binding is caught and printed, leaving the tile as it was.
        try {
            final MaterialCate bean = cateList.get(pos);
            if (bean != null) {
                holder.cate_name.setText(bean.cate_name);
                // The icon is loaded from the bean's cate_pic into the tile's ImageView.
                GlideUtils.loadImageNoDef(context, bean.cate_pic, holder.cate_icon);
                holder.market_cate_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ActivityVerticalCategory.class);
                        intent.putExtra("cate_id", bean.cate_id);
                        intent.putExtra("cate_name", bean.cate_name);
                        // The context is cast to Activity, so this adapter must be built with an
                        // Activity context.
                        ActivityHandover.startActivity((Activity) context, intent);
                    }
                });
            } else {
                // A null category hides its tile.
                holder.market_cate_view.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        View rootView = View.inflate(context, R.layout.sgk_adapter_market_cate_item_horizontal, null);
        ViewHolder viewHolder = new ViewHolder(rootView, 0);
        viewHolder.cate_icon = (ImageView) rootView.findViewById(R.id.iv_cate_icon);
        viewHolder.cate_name = (TextView) rootView.findViewById(R.id.tv_cate_name);
        viewHolder.market_cate_view = rootView;
        // Every tile gets the same 67 by 63 dp size converted to pixels, e.g. 201 by 189 px at a
        // density of 3.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                DensityUtil.dip2px(context, 67), DensityUtil.dip2px(context, 63));
        viewHolder.market_cate_view.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int i) {
        return new ViewHolder(itemView, i);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // All tiles share one view type.
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        ImageView cate_icon;
        TextView cate_name;
        View market_cate_view;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView, ViewType);
        }
    }
}
