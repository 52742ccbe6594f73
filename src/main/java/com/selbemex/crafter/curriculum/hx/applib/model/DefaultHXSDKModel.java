/*
 * Stores the chat account id and password in a private SharedPreferences file and supplies fixed
 * default settings for the chat SDK. Each save commits synchronously and returns whether the write
 * succeeded; reads return null when nothing is stored.
 */
package com.selbemex.crafter.curriculum.hx.applib.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信设置的默认值，并在本地保存登录用的环信账号与密码；子类改写各项设置
 */
public class DefaultHXSDKModel {
    private static final String PREF_NAME = "hx_sdk_model";
    private static final String KEY_HX_ID = "hx_id";
    private static final String KEY_PASSWORD = "hx_password";
    protected Context context;

    public DefaultHXSDKModel(Context ctx) {
        context = ctx;
    }

    private SharedPreferences preferences() {
        // Fetched on every call rather than cached; the platform returns the same instance for the
        // same name.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean saveHXId(String hxId) {
        // Passing null removes the key, so getHXId then returns null; logout relies on this.
        return preferences().edit().putString(KEY_HX_ID, hxId).commit();
    }

    public String getHXId() {
        return preferences().getString(KEY_HX_ID, null);
    }

    public boolean savePassword(String pwd) {
        return preferences().edit().putString(KEY_PASSWORD, pwd).commit();
    }

    public String getPwd() {
        return preferences().getString(KEY_PASSWORD, null);
    }

    public boolean isDebugMode() {
        return false;
    }

    public boolean isSandboxMode() {
        return false;
    }

    public boolean getSettingMsgNotification() {
        return true;
    }

    public boolean getSettingMsgSound() {
        return true;
    }

    public boolean getSettingMsgVibrate() {
        return true;
    }

    public boolean getSettingMsgSpeaker() {
        return true;
    }

    public boolean getUseHXRoster() {
        return false;
    }

    public boolean getRequireReadAck() {
        return true;
    }

    public boolean getRequireDeliveryAck() {
        return false;
    }

    public String getAppProcessName() {
        // Matches the main process, which by default is named after the package.
        return context.getPackageName();
    }
}
