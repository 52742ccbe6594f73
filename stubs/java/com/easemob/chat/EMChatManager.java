// Stand-in for the old Easemob (HX) chat SDK, which can't be had: a plain in-process chat. Sign-in takes any
// non-empty account; conversations and the messages sent into them are kept in memory for this process.
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();
    private final Map<String, EMConversation> conversations = new HashMap<>();
    private String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.isEmpty() || password == null || password.isEmpty()) {
            if (callback != null) callback.onError(-1, "用户名或密码为空");
            return;
        }
        currentUser = username;
        if (callback != null) callback.onSuccess();
    }

    public void logout() {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public boolean isLoggedIn() {
        return currentUser != null;
    }

    /**
     * The body is empty because this stub keeps conversations only in memory, whereas the SDK
     * reads the stored conversations from its local database into memory.
     */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations.remove(id);
        if (conversation != null && deleteMessages) conversation.clear();
        return conversation != null;
    }

    /** 发到会话(接收方为群 id 或用户名)里；未登录时回调失败 */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        if (currentUser == null) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) callback.onError(-2, "未登录");
            return;
        }
        message.from = currentUser;
        getConversation(message.getTo()).addMessage(message);
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) callback.onSuccess();
    }
}
