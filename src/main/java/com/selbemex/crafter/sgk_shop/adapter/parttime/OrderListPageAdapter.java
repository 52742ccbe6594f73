/*
 * Binds one order row: time, title, SKU name, status text, a price and quantity with resized
 * tails, and a product picture. It then sets which of three action areas are visible: the main
 * status button, a second copy button, and an audit block with remarks. The choice depends on
 * order_status, and sometimes on btn_status or is_send_back. All three areas are registered as
 * child clicks together with the whole row, so the host must read the same fields to tell what a
 * tapped button means.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderListListBean;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * <p>Description:订单列表适配器</p>
 *
 */

public class OrderListPageAdapter extends BaseQuickAdapter<ManualorderOrderListListBean, BaseViewHolder> {

    public OrderListPageAdapter(List<ManualorderOrderListListBean> data) {
        super(R.layout.item_orderlist,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ManualorderOrderListListBean item) {
        // These three views have their visibility set directly. Each status branch below sets all
        // three, because the holder may still show another order's layout.
        LinearLayout linAudit = helper.getView(R.id.lin_audit);
        TextView tvStatus = helper.getView(R.id.tv_status);
        TextView tvStatusCopy = helper.getView(R.id.tv_status_copy);
        helper.setText(R.id.tv_time, item.getAdd_time());
        helper.setText(R.id.tv_title, item.getProduct_title());
        helper.setText(R.id.tv_thing, item.getSku_name());
        helper.setText(R.id.tv_type, item.getStatus_text());
        String price = "￥" + item.getPrice();
        // The resize range starts at index 1, just past the currency sign. For example a price of
        // 25.00 gives "￥25.00", so size 14 applies to indexes 1 through 6.
        helper.setText(R.id.tv_price, Utils.changTvSize(price, 1, price.length(), 14));
        String quantity = "x" + item.getQuantity();
        // Same pattern for the count: 3 gives "x3", and the range 1 to 2 covers only the digit.
        helper.setText(R.id.tv_quantity, Utils.changTvSize(quantity, 1, quantity.length(), 14));
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, item.getPic(), 0, true, false, 0, (ImageView) helper.getView(R.id.img_img));
        // Order status 1 shows only the main button, in grey. Its label follows btn_status: 1 is a
        // refund request, 2 is refund in progress and 3 is refund failed.
        if (item.getOrder_status() == 1) {
            tvStatusCopy.setVisibility(View.GONE);
            linAudit.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getBtn_status() == 1) {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color99));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_stroke99);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_request_refund));
            } else if (item.getBtn_status() == 2) {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color99));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_stroke99);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_refunding));
            } else if (item.getBtn_status() == 3) {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.color99));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_stroke99);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_refund_failed));
            }
        } else if (item.getOrder_status() == 2) {
            tvStatusCopy.setVisibility(View.GONE);
            linAudit.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
            helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_confirm_goods));
        } else if (item.getOrder_status() == 3) {
            tvStatusCopy.setVisibility(View.GONE);
            linAudit.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getBtn_status() == 5) {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_apply_recycling));
            } else if (item.getBtn_status() == 6) {
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_recycling_records));
            }
        } else if (item.getOrder_status() == 4) {
            linAudit.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            if (item.getIs_send_back() == 0) {
                tvStatusCopy.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tv_status_copy,mContext.getResources().getColor(R.color.colorEE));
                helper.setBackgroundRes(R.id.tv_status_copy, R.drawable.tvbg_radius14dp_strokeee);
                helper.setText(R.id.tv_status_copy, mContext.getString(R.string.part_time_recycling_records));
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
                helper.setText(R.id.tv_status, "寄回成品");
            } else {
                tvStatusCopy.setVisibility(View.GONE);
                helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
                helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
                helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_recycling_records));
            }
        } else if (item.getOrder_status() == 5) {
            tvStatusCopy.setVisibility(View.GONE);
            linAudit.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.VISIBLE);
            helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.colorEE));
            helper.setBackgroundRes(R.id.tv_status, R.drawable.tvbg_radius14dp_strokeee);
            helper.setText(R.id.tv_status, mContext.getString(R.string.part_time_recycling_records));
            helper.setText(R.id.tv_audit_context,item.getRemarks());
        } else if (item.getOrder_status() == 6) {
            tvStatusCopy.setVisibility(View.GONE);
            linAudit.setVisibility(View.VISIBLE);
            tvStatus.setVisibility(View.GONE);
            helper.setText(R.id.tv_audit_context,item.getRemarks());
        }

        // Hidden views are still registered, but a view set to GONE cannot be tapped.
        helper.addOnClickListener(R.id.lin,R.id.tv_status,R.id.tv_status_copy);
    }
}
