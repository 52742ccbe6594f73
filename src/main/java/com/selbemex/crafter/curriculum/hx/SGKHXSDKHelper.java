/*
 * Singleton that combines the chat SDK's login state with the account id and password saved
 * through SGKHXSDKModel; logout ends the SDK session and erases both saved values.
 */
package com.selbemex.crafter.curriculum.hx;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.selbemex.crafter.application.CrafterApplication;

/**
 * 环信登录状态：是否已登录、登录用的账号密码(保存在 SGKHXSDKModel 里)、退出
 */
public class SGKHXSDKHelper {
    private static SGKHXSDKHelper instance;
    private final SGKHXSDKModel model;

    private SGKHXSDKHelper() {
        model = new SGKHXSDKModel(CrafterApplication.getContext());
    }

    public static synchronized SGKHXSDKHelper getInstance() {
        if (instance == null) {
            instance = new SGKHXSDKHelper();
        }
        return instance;
    }

    /** 已登录：聊天服务有当前用户，且本地存有账号与密码 */
    public boolean isLogined() {
        // All three must hold: an SDK session without a stored id and password counts as logged
        // out.
        return EMChatManager.getInstance().isLoggedIn() && getHXId() != null && model.getPwd() != null;
    }

    public void setHXId(String hxId) {
        model.saveHXId(hxId);
    }

    public String getHXId() {
        return model.getHXId();
    }

    public void setPassword(String password) {
        model.savePassword(password);
    }

    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout();
        model.saveHXId(null);
        model.savePassword(null);
        if (callback != null) {
            // onSuccess is called synchronously after the local reset, and onError is never called
            // here.
            callback.onSuccess();
        }
    }
}
