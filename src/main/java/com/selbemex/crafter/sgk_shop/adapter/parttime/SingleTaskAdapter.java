/*
 * Binds one part-time task card: its title, reward and sales volume formatted through string
 * resources, its picture, and a price whose digits are resized after the currency sign.
 */
package com.selbemex.crafter.sgk_shop.adapter.parttime;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;
import com.selbemex.crafter.sgk_shop.utils.GlideUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.List;

/**
 * <p>Description:兼职单项任务Adapter</p>
 *
 */

public class SingleTaskAdapter extends BaseQuickAdapter<SingleTaskBean.ListDTO, BaseViewHolder> {

    public SingleTaskAdapter(List<SingleTaskBean.ListDTO> data){
        super(R.layout.item_singletask,data);
    }

    /**
     * Stops lint from reporting a mismatch between the format resources' placeholders and the
     * argument types passed to getString below.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, SingleTaskBean.ListDTO item) {
        TextView tvPrice = helper.getView(R.id.tv_price);
        helper.setText(R.id.tv_title, item.getPart_time_title());
        helper.setText(R.id.tv_recycleMoney, mContext.getString(R.string.part_time_recycle_money,item.getReward()));
        helper.setText(R.id.tv_people, mContext.getString(R.string.part_time_people, item.getSales_volume()));
        GlideUtil.loadImgCircularOrRoundedCorners(mContext, item.getPic(), 0, true, false, 2, (ImageView) helper.getView(R.id.img_img));
        String  price = "￥" + item.getPrice();
        // Same approach as the order list, but with size 20. For example a price of 8 gives "￥8",
        // and the range 1 to 2 covers the digit.
        tvPrice.setText(Utils.changTvSize(price, 1, price.length(), 20));
    }
}
