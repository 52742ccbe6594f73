/*
 * Lays out second-level categories as plain text cells, with rank cells sharing the screen width
 * in each row. Cells are built in code rather than inflated from a layout. Tapping a cell opens
 * the goods activity for that category, passing its id, its name and a "material" source tag.
 */
package com.selbemex.crafter.baichuan.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenneno.load.systemutils.DensityUtil;
import cn.zenneno.load.systemutils.DeviceUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialGoods;
import com.selbemex.crafter.baichuan.Adapter.Base.BaseRecyclerViewAdapter;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;
import com.selbemex.crafter.utils.ActivityHandover;

import java.util.List;

/**
 * 物料商城商品二级分类适配器
 */

public class AdapterMCateChild extends BaseRecyclerViewAdapter<AdapterMCateChild.ViewHolder> {

    /**
     * Held by reference; a null list yields zero rows.
     */
    List<MaterialCate> cateList;
    /**
     * 一行显示的个数
     */
    private int rank;

    public AdapterMCateChild(Context mContext, List<MaterialCate> list, int num) {
        super(mContext, false);
        rank = num;
        context = mContext;
        cateList = list;
    }

    @Override
    public int getNormalItemCount() {
        return cateList == null ? 0 : cateList.size();
    }

    @Override
    public void onBaseBindViewHolder(ViewHolder holder, int pos) {
        final MaterialCate bean = cateList.get(pos);
        // Null beans and beans without a name are skipped, so no text or click listener is set for
        // them.
        if (bean != null && !TextUtils.isEmpty(bean.cate_name)) {
            holder.textView.setText(bean.cate_name);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ActivityMaterialGoods.class);
                    intent.putExtra("cate_id", bean.cate_id);
                    intent.putExtra("cate_name", bean.cate_name);
                    // Marks the launch as coming from the material category path under the
                    // "cate_from" key.
                    intent.putExtra("cate_from", "material");
                    // The adapter's context is cast to Activity here, so it must be created with
                    // an Activity.
                    ActivityHandover.startActivity((Activity) context, intent);
                }
            });
        }
    }

    @Override
    public ViewHolder onBaseCreateViewHolder(ViewGroup viewGroup, int i) {
        TextView textView = new TextView(context);
        ViewHolder viewHolder = new ViewHolder(textView, 0);
        // Width is an equal share of the screen, e.g. 1080 px with rank 4 gives 270 px per cell;
        // the height is a fixed 50 dp.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DeviceUtil.getScreenWidth(context) / rank,
                DensityUtil.dip2px(context, 50));
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.color.sgk_common_bg_f4f4f4);
        textView.setTextSize(14);
        // Opaque ARGB colour: full alpha with a dark grey of 0x22 per channel.
        textView.setTextColor(0xff222222);
        viewHolder.textView = textView;
        return viewHolder;
    }

    @Override
    public ViewHolder onCreateLoadMoreViewHolder(View itemView, int i) {
        return new ViewHolder(itemView, i);
    }

    @Override
    public int getNormalItemViewType(int position) {
        // Every row uses the same single view type.
        return 0;
    }

    public class ViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
        TextView textView;

        public ViewHolder(View itemView, int ViewType) {
            super(itemView, ViewType);
        }
    }
}
