/*
 * Shows a chat message that carries a video attachment as a thumbnail and a title, and asks for
 * playback by broadcasting the video URL. inflateContentView looks up the two views in the layout
 * named by getContentResId. bindContentView then fills them from the current message. The click
 * listener and onItemClick each send the same broadcast action, with the URL under the "videoUrl"
 * extra.
 */
package com.selbemex.crafter.sgkim.session.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.selbemex.crafter.R;
import com.selbemex.crafter.sgkim.session.extension.TypeZeroAttachment;
import com.selbemex.crafter.utils.ImageLoadUtil;

/**
 * 视频消息
 * */
public class MsgViewHolderTypeZero extends MsgViewHolderBase {

    ImageView video_bg;
    TextView video_title;
    View rootView;

    public MsgViewHolderTypeZero(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter, false);
    }

    @Override
    protected void inflateContentView() {
        rootView =  View.inflate(context, getContentResId(), null);
        video_bg = (ImageView) findViewById(R.id.iv_custom_msg_bg_icon);
        video_title = (TextView) findViewById(R.id.tv_custom_msg_body);
    }

    @Override
    protected void bindContentView() {
        // The cast requires every message routed here to carry a TypeZeroAttachment; any other
        // attachment type throws ClassCastException.
        final TypeZeroAttachment attachment = (TypeZeroAttachment) message.getAttachment();
        ImageLoadUtil.displayImage(context, attachment.imageUrl, video_bg, ImageLoadUtil.getViewOption(R.drawable.icon_video_msg_bg));
        video_title.setText(attachment.name);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent videoIntent = new Intent();
                // Receivers of this action read the URL from the "videoUrl" extra, so the key and
                // the action string must match theirs exactly.
                videoIntent.putExtra("videoUrl", attachment.videoUrl);
                videoIntent.setAction("com.selbemex.crafter.action_play_current_url_video");
                context.sendBroadcast(videoIntent);
            }
        });
    }

    @Override
    protected void onItemClick() {
        // Repeats the listener's broadcast so that a click on the whole item also starts playback.
        TypeZeroAttachment attachment = (TypeZeroAttachment) message.getAttachment();
        Intent videoIntent = new Intent();
        videoIntent.putExtra("videoUrl", attachment.videoUrl);
        videoIntent.setAction("com.selbemex.crafter.action_play_current_url_video");
        context.sendBroadcast(videoIntent);
    }

    @Override
    protected int getContentResId() {
        return R.layout.custom_message_sgk_comment_reply;
    }

    @Override
    protected int leftBackground() {
        // Both sides return transparent, so the thumbnail shows with no colored bubble behind it.
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }
}
