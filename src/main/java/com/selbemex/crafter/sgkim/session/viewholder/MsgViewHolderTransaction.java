/*
 * Shows a transaction card from the attachment, and hands taps to ImCustomHelper with the extra's
 * type and detail.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.sgkim.common.ImCustomHelper;
import com.selbemex.crafter.sgkim.session.extension.TypeTransactionAttachment;

/**
 * 交易物流消息：点击按交易类型打开发货、物流、订单等页面
 */
public class MsgViewHolderTransaction extends MsgViewHolderCard {

    public MsgViewHolderTransaction(BaseMultiItemFetchLoadAdapter adapter) {
        // Cards of this type show no head image.
        super(adapter, false);
    }

    @Override
    protected void bindContentView() {
        TypeTransactionAttachment attachment = (TypeTransactionAttachment) message.getAttachment();
        showCard(attachment.pic, attachment.title, attachment.subTitle, attachment.dateline);
    }

    @Override
    protected void onItemClick() {
        TypeTransactionAttachment attachment = (TypeTransactionAttachment) message.getAttachment();
        // The context goes to ImCustomHelper as it is, with no Activity check here. A missing
        // extra makes the tap do nothing.
        if (attachment.extra != null) {
            ImCustomHelper.imTransactionAction(context, attachment.extra.getType(), attachment.extra.getDetail());
        }
    }
}
