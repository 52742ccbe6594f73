package com.selbemex.crafter.openim.helper;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.selbemex.crafter.openim.ui.AtMsgListUICustom;
import com.selbemex.crafter.openim.ui.ChattingOperationCustom;
import com.selbemex.crafter.openim.ui.ChattingUINew;
import com.selbemex.crafter.openim.ui.ConversationListOperationCustomUI;
import com.selbemex.crafter.openim.ui.ConversationListUI;
import com.selbemex.crafter.openim.ui.SendAtMsgDetailUICustom;

/**
 * 描述：ui部分的绑定，仅用于集成imkit中的ui功能时使用
 * <p>
 */
public class UIHelper {

    private static String TAG = UIHelper.class.getSimpleName();

    /**
     * Binds custom classes to SDK pointcuts; this must run before the matching IM screens or
     * notifications are created.
     */
    public static void initCustom() {
        //聊天界面操作（长按消息弹出框）
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, ChattingOperationCustom.class);

        //聊天界面UI的定制
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, ChattingUINew.class);

        //会话界面的ui定制
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_UI_POINTCUT, ConversationListUI.class);

        //会话界面的操作定制
        AdviceBinder.bindAdvice(PointCutEnum.CONVERSATION_FRAGMENT_OPERATION_POINTCUT, ConversationListOperationCustomUI.class);

        //自定义通知
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, IMNotificationInitHelper.class);

        //自定义群@自己的消息处理方式
        AdviceBinder.bindAdvice(PointCutEnum.TRIBE_ACTIVITY_AT_MSG_LIST, AtMsgListUICustom.class);

        //同上
        AdviceBinder.bindAdvice(PointCutEnum.TRIBE_FRAGMENT_AT_MSG_DETAIL, SendAtMsgDetailUICustom.class);
    }
}
