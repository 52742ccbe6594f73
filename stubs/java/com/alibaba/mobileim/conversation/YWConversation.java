/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.OpenImStore;
import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

/** One conversation of the signed-in account: its messages, unread count and sender. */
public class YWConversation {
    private final String conversationId;
    private final YWConversationType type;
    private final YWConversationBody body;
    final List<YWMessage> messages = new ArrayList<>();
    int unreadCount;
    boolean unreadAt;

    public YWConversation(String conversationId, YWConversationType type, YWConversationBody body) {
        this.conversationId = conversationId;
        this.type = type;
        this.body = body;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return type;
    }

    public YWConversationBody getConversationBody() {
        return body;
    }

    public synchronized String getLatestMessageAuthorId() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getAuthorId();
    }

    public synchronized List<YWMessage> getMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized int getUnreadCount() {
        return unreadCount;
    }

    public synchronized boolean hasUnreadAtMsg() {
        return unreadAt;
    }

    public synchronized void deleteAllMessage() {
        messages.clear();
        unreadCount = 0;
        unreadAt = false;
    }

    public YWMessageSender getMessageSender() {
        return new YWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
                OpenImStore.send(YWConversation.this, message, callback);
            }
        };
    }
}
