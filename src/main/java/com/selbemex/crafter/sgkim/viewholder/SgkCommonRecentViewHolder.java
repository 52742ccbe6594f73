/*
 * Supplies the message digest and the online-state line for one row in the recent-contacts list.
 * The digest uses the content of a text message as it stands. Tip and attachment messages take
 * their digest from the optional callback, or from the recent customization default when the
 * callback gives none. Any other message shows a fixed unknown marker.
 */
package com.selbemex.crafter.sgkim.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 好友聊天的item
 */
public class SgkCommonRecentViewHolder extends SgkRecentViewHolder {

    SgkCommonRecentViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, RecentContact recentContact) {
        super.inflate(holder, recentContact);
    }

    @Override
    protected String getContent(RecentContact recentContact) {
        return descOfMsg(recentContact);
    }

    @Override
    protected String getOnlineStateContent(RecentContact recentContact) {
        // The online-state provider's simple display is used only for P2P sessions with online
        // state enabled; team sessions, or a disabled setting, defer to the parent.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P && NimUIKitImpl.enableOnlineState()) {
            return NimUIKitImpl.getOnlineStateContentProvider().getSimpleDisplay(recentContact.getContactId());
        }
        return super.getOnlineStateContent(recentContact);
    }


    String descOfMsg(RecentContact recent) {
        if (recent.getMsgType() == MsgTypeEnum.text) {
            return recent.getContent();
        } else if (recent.getMsgType() == MsgTypeEnum.tip) {

            // The callback is optional, and a missing callback or a null result both fall through
            // to the default digest.
            String tip = getCallback() != null ? getCallback().getDigestOfTipMsg(recent) : null;
            if (tip == null) {
                tip = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
            return tip;
        } else if (recent.getAttachment() != null) {

            String digest = getCallback() != null ? getCallback().getDigestOfAttachment(recent, recent.getAttachment()) : null;
            if (digest == null) {
                digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
            }
            return digest;
        } else {
            // Reached for any message that is neither text nor tip and has no attachment.
            return "[未知]";
        }
    }
}
