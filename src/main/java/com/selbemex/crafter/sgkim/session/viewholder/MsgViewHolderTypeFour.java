/*
 * Shows a comment card: the commenter and subject as the title, the comment text below, and the
 * picture. A tap opens the topic URL.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.sgkim.session.extension.TypeFourAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;

/**
 * 作品评论消息：评论人、评论内容、作品图；点击打开所在群的话题页
 */
public class MsgViewHolderTypeFour extends MsgViewHolderCard {

    public MsgViewHolderTypeFour(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void bindContentView() {
        TypeFourAttachment attachment = (TypeFourAttachment) message.getAttachment();
        // uname "A" and subject "B" give "A B"; with no uname, only the subject shows.
        String title = TextUtils.isEmpty(attachment.uname) ? attachment.subject : attachment.uname + " " + attachment.subject;
        showCard(attachment.pic, title, attachment.comment, null);
    }

    @Override
    protected void onItemClick() {
        TypeFourAttachment attachment = (TypeFourAttachment) message.getAttachment();
        // Needs a non-empty topic_url and an Activity context, otherwise the tap is ignored.
        if (!TextUtils.isEmpty(attachment.topic_url) && context instanceof Activity) {
            GoToOtherActivity.go2TopicDetailH5((Activity) context, attachment.topic_url);
        }
    }
}
