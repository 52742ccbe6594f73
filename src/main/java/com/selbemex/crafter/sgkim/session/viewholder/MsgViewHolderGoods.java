/*
 * Shows a goods card with the head image, and opens the matching goods detail page when tapped.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.sgkim.session.extension.TypeGoodsAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 商品消息：图片、标题、价格；点击打开商城商品（10）或淘工艺商品（20）详情
 */
public class MsgViewHolderGoods extends MsgViewHolderCard {

    public MsgViewHolderGoods(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, true);
    }

    @Override
    protected void bindContentView() {
        TypeGoodsAttachment attachment = (TypeGoodsAttachment) message.getAttachment();
        // The price gets a ¥ prefix, so "12.50" becomes "¥12.50". An empty price passes null,
        // which hides the subtitle. There is no time line.
        showCard(attachment.pic, attachment.title, TextUtils.isEmpty(attachment.price) ? null : "¥" + attachment.price, null);
    }

    @Override
    protected void onItemClick() {
        TypeGoodsAttachment attachment = (TypeGoodsAttachment) message.getAttachment();
        // Needs an Activity to start from and a digits-only id, which the parseInt below relies
        // on.
        if (!(context instanceof Activity) || TextUtils.isEmpty(attachment.id) || !TextUtils.isDigitsOnly(attachment.id)) {
            return;
        }
        Detail detail = new Detail();
        detail.setGood_id(Integer.parseInt(attachment.id));
        // GOODS_TYPE_C2C selects the c2c_goods page; any other goods type falls back to good_info.
        String type = attachment.goodsType == TypeGoodsAttachment.GOODS_TYPE_C2C ? "c2c_goods" : "good_info";
        GoToOtherActivity.goToDimensionDoor((Activity) context, type, detail);
    }
}
