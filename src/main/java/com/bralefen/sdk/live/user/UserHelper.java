/*
 * Process-wide static record of the logged-in live user, written by login and read by the rest of
 * the SDK.
 */
package com.bralefen.sdk.live.user;

import android.text.TextUtils;

/**
 * 直播 SDK 当前登录的用户(由 HJHelper 登录时写入)
 */
public class UserHelper {
    private static String uid;
    private static String token;
    private static String userName;

    public static void login(String uid, String token, String userName) {
        UserHelper.uid = uid;
        UserHelper.token = token;
        UserHelper.userName = userName;
    }

    public static boolean isLogin() {
        // Counts as logged in only when both uid and token are non-empty; userName may stay null.
        return !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token);
    }

    public static String getUid() {
        return uid;
    }

    public static String getToken() {
        return token;
    }

    public static String getUserName() {
        return userName;
    }
}
