/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.conversation;

/** The store's way into a conversation's messages. */
public final class ConversationAccess {
    private ConversationAccess() {
    }

    public static void add(YWConversation c, YWMessage m) {
        synchronized (c) {
            c.messages.add(m);
        }
    }

    /** A message from someone else: counted unread, and as an @ when its content names the signed-in account. */
    public static void receive(YWConversation c, YWMessage m) {
        synchronized (c) {
            c.messages.add(m);
            c.unreadCount++;
            String me = com.alibaba.mobileim.OpenImStore.userId();
            String text = m.getMessageBody() == null ? null : m.getMessageBody().getContent();
            if (me != null && text != null && text.contains("@" + me)) {
                c.unreadAt = true;
            }
        }
    }
}
