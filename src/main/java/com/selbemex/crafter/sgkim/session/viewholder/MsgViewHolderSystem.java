/*
 * Shows a system card with a picture, title, subtitle and date, and when tapped opens the page
 * named by the extra.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.sgkim.session.extension.TypeSystemAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 系统消息：点击按 extra 的跳转类型打开对应页面
 */
public class MsgViewHolderSystem extends MsgViewHolderCard {

    public MsgViewHolderSystem(BaseMultiItemFetchLoadAdapter adapter) {
        // System cards show no head image.
        super(adapter, false);
    }

    @Override
    protected void bindContentView() {
        TypeSystemAttachment attachment = (TypeSystemAttachment) message.getAttachment();
        showCard(attachment.pic, attachment.title, attachment.subTitle, attachment.dateline);
    }

    @Override
    protected void onItemClick() {
        TypeSystemAttachment attachment = (TypeSystemAttachment) message.getAttachment();
        // Needs both an extra and an Activity context; without either, the tap does nothing.
        if (attachment.extra != null && context instanceof Activity) {
            GoToOtherActivity.goToDimensionDoor((Activity) context, attachment.extra.getType(), attachment.extra.getDetail());
        }
    }
}
