/*
 * Builds the short digest shown for each recent contact by switching on its last message type.
 * Text returns its own content, and media, robot and unknown types return fixed bracketed labels.
 * Tip messages are fetched by their id through the SDK message service. Team notifications go
 * through the UIKit notification helper, except in live-stream teams, which get null.
 */
package com.selbemex.crafter.sgkim.session;

import com.netease.nim.uikit.business.session.helper.TeamNotificationHelper;
import com.netease.nim.uikit.impl.customization.DefaultRecentCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.selbemex.crafter.live.activity.MessageUtils;

import java.util.ArrayList;
import java.util.List;

public class ExtDefaultRecentCustomization extends DefaultRecentCustomization {

    // 自定义最近联系人列表消息摘要，如：[图片]
    @Override
    public String getDefaultDigest(RecentContact recent) {
        // Stored on the inherited field before any branch returns, so it is set on every call.
        this.recent = recent;
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case audio:
                return "[语音消息]";
            case location:
                return "[位置]";
            case file:
                return "[文件]";
            case tip:
                // 如果是tip消息，那么通过id查到对应的一条消息，并取这条消息的内容
                List<String> uuids = new ArrayList<>(1);
                uuids.add(recent.getRecentMessageId());
                // Looks up the one message by uuid; a null or empty result falls back to the
                // generic notice label below.
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && msgs.size() > 0)
                    return msgs.get(0).getContent();
                else
                    return "[通知提醒]";
            case notification:
                if (MessageUtils.isLiveTeam(MessageUtils.queryTeamInfoBlack(recent.getContactId()))) {
                    // 直播群的通知消息不生成摘要，返回null
                    return null;
                }
                // Assumes a notification contact carries a NotificationAttachment; any other
                // attachment makes this cast throw.
                return TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(),
                        (NotificationAttachment) recent.getAttachment());
            case robot:
                return "[机器人消息]";
            default:
                return "[自定义消息] ";
        }
    }
}
