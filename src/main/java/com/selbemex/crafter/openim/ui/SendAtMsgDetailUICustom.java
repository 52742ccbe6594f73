/*
 * Subclass that only passes the Pointcut on to the IMTribeAtPageUI constructor and overrides
 * nothing, so all behaviour comes from the SDK base class.
 */
package com.selbemex.crafter.openim.ui;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMTribeAtPageUI;

/**
 * 群里我发出的@消息详情页的UI定制，使用 SDK 默认样式
 */
public class SendAtMsgDetailUICustom extends IMTribeAtPageUI {

    public SendAtMsgDetailUICustom(Pointcut pointcut) {
        super(pointcut);
    }
}
