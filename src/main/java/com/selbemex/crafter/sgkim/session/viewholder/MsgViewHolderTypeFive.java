/*
 * Shows a notice card whose title and text each fall back to a second field, and opens the topic
 * URL in an H5 page when tapped.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.sgkim.session.extension.TypeFiveAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 通知消息（优惠券、直播间创建、身份认证、讲课老师申请）：标题和说明，有链接时点击打开链接
 */
public class MsgViewHolderTypeFive extends MsgViewHolderCard {

    public MsgViewHolderTypeFive(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void bindContentView() {
        TypeFiveAttachment attachment = (TypeFiveAttachment) message.getAttachment();
        // The title prefers getTitle and uses getSubject when it is empty. The subtitle likewise
        // prefers getDesc over getMessage. No time line is shown.
        String title = TextUtils.isEmpty(attachment.getTitle()) ? attachment.getSubject() : attachment.getTitle();
        String sub = TextUtils.isEmpty(attachment.getDesc()) ? attachment.getMessage() : attachment.getDesc();
        showCard(attachment.getImage(), title, sub, null);
    }

    @Override
    protected void onItemClick() {
        TypeFiveAttachment attachment = (TypeFiveAttachment) message.getAttachment();
        // Without a URL or an Activity context, the tap does nothing.
        if (!TextUtils.isEmpty(attachment.getTopic_url()) && context instanceof Activity) {
            GoToOtherActivity.go2TopicDetailH5((Activity) context, attachment.getTopic_url());
        }
    }
}
