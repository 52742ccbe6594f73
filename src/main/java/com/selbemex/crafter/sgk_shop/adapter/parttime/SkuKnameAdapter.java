/*
 * Binds each option's name to tv_name and styles it from its selected flag: red text on one
 * background when selected, dark text on another when not. Because tv_name is registered as a
 * child-click view, the parent SkuAdapter can catch taps on it.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;

import java.util.List;

public class SkuKnameAdapter extends BaseQuickAdapter<ManualPartTimeBean.Sku_list, BaseViewHolder> {
    public SkuKnameAdapter(List<ManualPartTimeBean.Sku_list> data) {
        super(R.layout.item_skukname, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ManualPartTimeBean.Sku_list item) {
        baseViewHolder.setText(R.id.tv_name, item.getName());
        if (item.isSelected()) {
            baseViewHolder.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.sgk_text_EE554D));
            baseViewHolder.setBackgroundRes(R.id.tv_name, R.drawable.linbg_radius3dp_solidfd);
        } else {
            baseViewHolder.setTextColor(R.id.tv_name,mContext.getResources().getColor(R.color.color33));
            baseViewHolder.setBackgroundRes(R.id.tv_name, R.drawable.linbg_radius3dp_solidf4);
        }
        // Without this registration, the OnItemChildClickListener set by SkuAdapter would never
        // receive taps on the chip.
        baseViewHolder.addOnClickListener(R.id.tv_name);
    }
}
