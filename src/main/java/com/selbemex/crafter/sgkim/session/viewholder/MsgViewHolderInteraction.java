/*
 * Shows interaction cards without a head image, using the sender's avatar as the picture and the
 * date as the time line.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.sgkim.session.extension.TypeInteractionAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 互动消息（点赞、评论、关注）：显示发送者和内容，点击按 extra 跳转，没有跳转时打开发送者主页
 */
public class MsgViewHolderInteraction extends MsgViewHolderCard {

    public MsgViewHolderInteraction(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void bindContentView() {
        TypeInteractionAttachment attachment = (TypeInteractionAttachment) message.getAttachment();
        // With nickName "A" and title "B", the title reads "A B"; an empty nickname leaves just
        // the title.
        String title = TextUtils.isEmpty(attachment.nickName) ? attachment.title : attachment.nickName + " " + attachment.title;
        showCard(attachment.avatar, title, attachment.content, attachment.dateline);
    }

    @Override
    protected void onItemClick() {
        TypeInteractionAttachment attachment = (TypeInteractionAttachment) message.getAttachment();
        if (!(context instanceof Activity)) {
            return;
        }
        // An extra with a type takes priority. Otherwise the sender's home page opens, but only
        // for a non-empty uid other than "0". With neither, the tap does nothing.
        if (attachment.extra != null && !TextUtils.isEmpty(attachment.extra.getType())) {
            GoToOtherActivity.goToDimensionDoor((Activity) context, attachment.extra.getType(), attachment.extra.getDetail());
        } else if (!TextUtils.isEmpty(attachment.uid) && !"0".equals(attachment.uid)) {
            GoToOtherActivity.goToUserHome((Activity) context, attachment.uid);
        }
    }
}
