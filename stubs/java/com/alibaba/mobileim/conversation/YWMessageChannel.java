/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.OpenImStore;

/** Makes messages to send. */
public class YWMessageChannel {
    public static YWMessage createTribeCustomMessage(YWMessageBody body) {
        return OpenImStore.newMessage(17, body);
    }

    public static YWMessage createCustomMessage(YWMessageBody body) {
        return OpenImStore.newMessage(66, body);
    }

    public static YWMessage createTextMessage(String text) {
        YWMessageBody body = new YWMessageBody();
        body.setContent(text);
        body.setSummary(text);
        return OpenImStore.newMessage(0, body);
    }
}
