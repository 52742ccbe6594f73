/*
 * Shows a custom chat message about a topic: the sender's avatar and name, a picture, a comment
 * text and a reply text, each read directly from TypeTwoAttachment fields. The base view holder
 * calls inflateContentView, then bindContentView, and onItemClick on tap. An item tap records a
 * Umeng analytics event and opens the topic's web page, and an avatar tap opens the sender's home
 * page.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.session.extension.TypeTwoAttachment;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.widgets.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class MsgViewHolderTypeTwo extends MsgViewHolderBase {
    View rootView;
    RoundedImageView avatar;
    TextView user_name;
    TextView tv_topic_comment;
    TextView tv_topic_reply;
    ImageView icon;

    public MsgViewHolderTypeTwo(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void inflateContentView() {
        rootView = View.inflate(context, getContentResId(),null);
        avatar = (RoundedImageView) findViewById(R.id.iv_user_logo);
        user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_topic_comment = (TextView) findViewById(R.id.tv_topic_comment);
        tv_topic_reply = (TextView) findViewById(R.id.tv_topic_reply);
        icon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    protected void bindContentView() {
        // The cast requires a TypeTwoAttachment; any other attachment type throws
        // ClassCastException.
        final TypeTwoAttachment attachment = (TypeTwoAttachment) message.getAttachment();

        // Each widget is written only when its field is non-empty, so an empty field leaves the
        // widget showing its previous content.
        if(!TextUtils.isEmpty(attachment.avatar)){
            ImageLoadUtil.displayAvatar(context,attachment.avatar,avatar);
        }

        if(!TextUtils.isEmpty(attachment.uname)){
            user_name.setText(attachment.uname);
        }

        if(!TextUtils.isEmpty(attachment.pic)){
            ImageLoadUtil.displayImageDef(context,attachment.pic,icon);
        }

        if(!TextUtils.isEmpty(attachment.comment)){
            tv_topic_comment.setText(attachment.comment);
        }

        if(!TextUtils.isEmpty(attachment.reply)){
            tv_topic_reply.setText(attachment.reply);
        }

        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home page opens only for a non-empty uid other than the string "0".
                if(!TextUtils.isEmpty(attachment.uid) && !"0".equals(attachment.uid)){
                    GoToOtherActivity.goToUserHome((Activity) context,attachment.uid);
                }
            }
        });
    }

    @Override
    protected void onItemClick() {
        final TypeTwoAttachment attachment = (TypeTwoAttachment) message.getAttachment();
        // With an empty topic_url a tap does nothing. Otherwise the "sgk_camp_detail" event is
        // sent with come_from set to the label meaning "message", and then the topic page opens
        // from topic_url.
        if(!TextUtils.isEmpty(attachment.topic_url)){
            HashMap<String, String> contentMap = new HashMap<String, String>();
            contentMap.put("come_from", "消息");
            MobclickAgent.onEvent(context, "sgk_camp_detail", contentMap);
            GoToOtherActivity.go2TopicDetailH5((Activity) context, attachment.topic_url);
        }
    }

    @Override
    protected int getContentResId() {
        // Layout holding the avatar, name, icon and the two topic text views looked up in
        // inflateContentView.
        return R.layout.custom_message_sgk_topic_comment;
    }

    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

}
