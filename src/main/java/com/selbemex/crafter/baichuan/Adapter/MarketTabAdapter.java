/*
 * Fills a category list with one row per CourseCate: each row shows the category name and icon and
 * opens ActivityMarketList when tapped. The isProduct flag chooses which picture field supplies
 * the icon, and it is sent to the list screen so that screen knows which market it serves. The
 * inner ViewHolder reads the adapter's context to size each row to a tenth of the screen height.
 * For that reason the context has to be set, and the constructor sets it before any holder can be
 * created.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityMarketList;
import com.selbemex.crafter.make.dao.domain.CourseCate;
import com.selbemex.crafter.utils.ImageLoadUtil;

import java.util.List;

/**
 * 市集分类列表
 */
public class MarketTabAdapter extends RecyclerView.Adapter<MarketTabAdapter.ViewHolder> {
    /**
     * Kept by reference; getItemCount treats null as empty.
     */
    private List<CourseCate> catesList;
    /*是否是产品市集*/
    private boolean isProduct;
    Context context;

    public MarketTabAdapter(Context context, List<CourseCate> data, boolean isProduct) {

        this.catesList = data;
        this.isProduct = isProduct;
        this.context = context;

    }

    @Override
    public int getItemCount() {

        // Null data yields zero rows, so onBindViewHolder is never called on a null list.
        return catesList == null ? 0 : catesList.size();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type i is handed to the holder, which ignores it.
        View view = View.inflate(context, R.layout.sgk_layout_market_tab_item, null);
        ViewHolder viewHolder = new ViewHolder(view, i);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final CourseCate cate = catesList.get(i);
        viewHolder.tv_market_cate_name.setText(cate.getCate_name());
        // Product categories use cate_pic as the icon and all other categories use ico; both show
        // the same default drawable while loading or on failure.
        if (isProduct) {
            ImageLoadUtil.displayImage(context, cate.getCate_pic(), viewHolder.iv_market_cate_icon, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_courseclassify_defaul));
        } else {
            ImageLoadUtil.displayImage(context, cate.getIco(), viewHolder.iv_market_cate_icon, ImageLoadUtil.getViewOption(R.drawable.sgk_icon_courseclassify_defaul));
        }
        // Even positions (0, 2, 4 and so on) show the right-hand divider line and odd positions
        // hide it. Both branches set visibility, so a recycled holder always gets the right state.
        if (i % 2 == 0) {
            viewHolder.line_market_item_right.setVisibility(View.VISIBLE);
        } else {
            viewHolder.line_market_item_right.setVisibility(View.GONE);
        }
        viewHolder.rl_market_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes IS_PRODUCT plus the category's id and name as cate_child_id and
                // cate_child_name; ActivityMarketList reads these keys. This uses startActivity on
                // the adapter's context, so a non-Activity context may need a new-task flag.
                Intent intent = new Intent(context, ActivityMarketList.class);
                intent.putExtra("IS_PRODUCT", isProduct);
                intent.putExtra("cate_child_id", cate.getCate_id());
                intent.putExtra("cate_child_name", cate.getCate_name());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Non-static, so it can read the enclosing adapter's context when sizing the row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_market_cate_name = null;
        ImageView iv_market_cate_icon = null;
        View line_market_item_right = null;
        RelativeLayout rl_market_cate = null;

        public ViewHolder(View itemView, int type) {

            super(itemView);
            this.tv_market_cate_name = (TextView) itemView.findViewById(R.id.tv_market_cate_name);
            this.iv_market_cate_icon = (ImageView) itemView.findViewById(R.id.iv_market_cate_icon);
            this.line_market_item_right = itemView.findViewById(R.id.line_market_item_right);
            this.rl_market_cate = (RelativeLayout) itemView.findViewById(R.id.rl_market_cate);
            //条目高度为屏幕高度的十分之一
            rl_market_cate.getLayoutParams().height = DeviceUtil.getScreenHeight(context.getApplicationContext()) / 10;


        }

    }
}
