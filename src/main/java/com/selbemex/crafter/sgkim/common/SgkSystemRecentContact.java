/*
 * Implements RecentContact with nothing but a contact id, and always reports a P2P session. The
 * remaining getters return null or 0, and every setter discards its argument. The adapter
 * therefore treats it as a common row, and its key is built from the P2P value plus the id.
 */
package com.selbemex.crafter.sgkim.common;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Map;

/**
 * 系统id对应的点对点会话联系人，只提供联系人id
 */
public class SgkSystemRecentContact implements RecentContact {
    /**
     * Assigned only in the constructor and may be null if null is passed.
     */
    private String contactId; //接收人id

    public SgkSystemRecentContact(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        // Fixed P2P, so getViewType in the recent-contact adapter always picks the common item
        // type for it.
        return SessionTypeEnum.P2P;
    }

    @Override
    public String getRecentMessageId() {
        return null;
    }

    @Override
    public String getFromAccount() {
        return null;
    }

    @Override
    public MsgStatusEnum getMsgStatus() {
        return null;
    }

    /**
     * The value is dropped, so getMsgStatus keeps returning null.
     */
    @Override
    public void setMsgStatus(MsgStatusEnum msgStatus) {

    }

    @Override
    public long getTime() {
        // Time and tag stay 0 no matter what setTag is given.
        return 0;
    }

    @Override
    public long getTag() {
        return 0;
    }

    @Override
    public void setTag(long tag) {

    }

    @Override
    public String getFromNick() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return null;
    }

    @Override
    public int getUnreadCount() {
        // Never reports unread messages.
        return 0;
    }


    @Override
    public MsgAttachment getAttachment() {
        return null;
    }

    @Override
    public Map<String, Object> getExtension() {
        // Always null, and setExtension below ignores any map passed in.
        return null;
    }

    @Override
    public void setExtension(Map<String, Object> extension) {
    }
}
