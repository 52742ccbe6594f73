/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.conversation;

/** A message; subType 66 is a custom message, 17 a tribe custom message, 0 text. */
public interface YWMessage {
    long getMsgId();

    String getAuthorId();

    int getSubType();

    long getTime();

    YWMessageBody getMessageBody();
}
