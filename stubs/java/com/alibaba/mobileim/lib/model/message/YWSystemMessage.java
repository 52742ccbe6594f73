/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.lib.model.message;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWMessageBody;

/** A system notice of a tribe (someone asks to join, was invited...). */
public class YWSystemMessage implements YWMessage {
    private static long nextId = 1;
    private final long msgId;
    private final String authorId;
    private final YWMessageBody body;
    private final long time = System.currentTimeMillis();

    public YWSystemMessage(String authorId, String content) {
        synchronized (YWSystemMessage.class) {
            msgId = nextId++;
        }
        this.authorId = authorId;
        body = new YWMessageBody();
        body.setContent(content);
    }

    @Override
    public long getMsgId() {
        return msgId;
    }

    @Override
    public String getAuthorId() {
        return authorId;
    }

    @Override
    public int getSubType() {
        return 65;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public YWMessageBody getMessageBody() {
        return body;
    }
}
