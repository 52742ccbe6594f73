/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.aop;

public enum PointCutEnum {
    CHATTING_FRAGMENT_OPERATION_POINTCUT, CHATTING_FRAGMENT_UI_POINTCUT, CONVERSATION_FRAGMENT_UI_POINTCUT,
    CONVERSATION_FRAGMENT_OPERATION_POINTCUT, NOTIFICATION_POINTCUT, TRIBE_ACTIVITY_AT_MSG_LIST,
    TRIBE_FRAGMENT_AT_MSG_DETAIL, YWSDK_GLOBAL_CONFIG_POINTCUT
}
