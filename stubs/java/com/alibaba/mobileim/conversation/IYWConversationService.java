/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.conversation;

import java.util.List;

public interface IYWConversationService {
    void addTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IYWConversationUnreadChangeListener listener);

    int getAllUnreadCount();

    YWConversation getConversationByConversationId(String conversationId);

    List<YWConversation> getConversationList();
}
