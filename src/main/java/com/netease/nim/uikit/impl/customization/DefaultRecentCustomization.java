/*
 * Maps a recent contact's message type to the text shown as its digest, and remembers the contact
 * it was last asked about.
 */
package com.netease.nim.uikit.impl.customization;

import com.netease.nim.uikit.api.model.recent.RecentCustomization;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** The kit's own digest: the text, or the message kind in brackets. */
public class DefaultRecentCustomization extends RecentCustomization {
    /** The session last digested. */
    protected RecentContact recent;

    public RecentContact getRecent() {
        return recent;
    }

    @Override
    public String getDefaultDigest(RecentContact recent) {
        // Stored before any check, so getRecent reflects this call even when the type is null;
        // recent itself must not be null.
        this.recent = recent;
        if (recent.getMsgType() == null) {
            return "";
        }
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
                return "[通知提醒]";
            case notification:
                return "[群通知]";
            case robot:
                return "[机器人消息]";
            // Custom attachments and any type not listed share one generic label.
            default:
                return "[自定义消息]";
        }
    }
}
