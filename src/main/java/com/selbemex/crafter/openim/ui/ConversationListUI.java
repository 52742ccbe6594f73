/*
 * Subclass that only passes the Pointcut on to the IMConversationListUI constructor and overrides
 * nothing, so all behaviour comes from the SDK base class.
 */
package com.selbemex.crafter.openim.ui;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;

/**
 * 会话列表界面的UI定制，使用 SDK 默认样式
 */
public class ConversationListUI extends IMConversationListUI {

    public ConversationListUI(Pointcut pointcut) {
        super(pointcut);
    }
}
