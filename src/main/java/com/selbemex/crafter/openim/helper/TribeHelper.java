/*
 * Static shortcuts to tribe features, all going through the IMKit held by IMLoginHelper. getTribe
 * returns the service's tribe object for an id. cleanAllMessage finds the tribe's conversation by
 * building its conversation id from a prefix and the tribe id, and deletes all of its messages
 * when that conversation exists.
 */
package com.selbemex.crafter.openim.helper;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.tribe.IYWTribeService;

/**
 * 群（OpenIM tribe）相关的便捷方法，都经由当前登录账号的 IMKit
 */
public class TribeHelper {

    /** 群会话的会话ID */
    private static final String TRIBE_CONVERSATION_PREFIX = "tribe";

    /**
     * getIMKit is used without a null check here and in cleanAllMessage, so a logged-in kit must
     * exist before these are called.
     */
    public static IYWTribeService getTribeService() {
        return IMLoginHelper.getInstance().getIMKit().getTribeService();
    }

    /**
     * 本地缓存的群对象，没有时为 null
     */
    public static YWTribe getTribe(long tribeId) {
        return getTribeService().getTribe(tribeId);
    }

    /**
     * 清空群会话里的全部消息
     */
    public static void cleanAllMessage(long tribeId) {
        YWIMKit kit = IMLoginHelper.getInstance().getIMKit();
        YWConversation conversation = kit.getConversationService()
                .getConversationByConversationId(TRIBE_CONVERSATION_PREFIX + tribeId);
        if (conversation != null) {
            conversation.deleteAllMessage();
        }
    }
}
