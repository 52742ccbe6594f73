/*
 * Shows each SKU group as a row with the group's name and a wrapping grid of option chips beneath
 * it, and passes any chip tap to one outer listener. On every bind, the row gets a new
 * SkuKnameAdapter and flexbox layout manager for its nested RecyclerView, built from that group's
 * sku list. The inner adapter styles each chip from its selected flag. This adapter only relays
 * the tap, with the group's position, the chip's position and type 1.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;

import java.util.List;

public class SkuAdapter extends BaseQuickAdapter<ManualPartTimeBean.SkuDTO, BaseViewHolder> {
    /**
     * Receives chip taps from every row; it is assigned through setOnItemClickLIistener.
     */
    private OnItemClickListener onItemClickListener;
    public SkuAdapter(List<ManualPartTimeBean.SkuDTO> data) {
        super(R.layout.item_sku, data);
    }
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, ManualPartTimeBean.SkuDTO item) {
        baseViewHolder.setText(R.id.tv_k_name, item.getK_name());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recycler_k_name);
        SkuKnameAdapter adapterMechine = new SkuKnameAdapter(item.getSkuList());
        // Chips run left to right and wrap onto new lines. Vertical scrolling is turned off so the
        // nested list takes the height of all its chips inside the outer list instead of scrolling
        // by itself.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterMechine);
        // SkuKnameAdapter registers tv_name as a child-click view, so this callback fires when a
        // chip's text is tapped.
        adapterMechine.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_name:
                        // The outer row's layout position is read when the tap happens, and
                        // position is the chip's index in the inner list. For example, tapping the
                        // third chip of the second group passes 1, 2 and 1.
                        onItemClickListener.onitemClickListener(view,baseViewHolder.getLayoutPosition(),position, 1);
                        break;
                }

            }
        });
    }

    /**
     * 数据变化
     */
    public void setData() {
    }

    /**
     * 点击事件
     */
    public interface OnItemClickListener {
        /**
         * 点击回调
         *
         * @param view         view
         * @param parentPosition parentPosition
         * @param position   position
         * @param type       类型
         */
        void onitemClickListener(View view, int parentPosition, int position, int type);
    }

    public void setOnItemClickLIistener(OnItemClickListener onItemClickLIistener) {this.onItemClickListener = onItemClickLIistener;}

}
