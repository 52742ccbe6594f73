/*
 * Host entry points. Each public call first runs login, which rejects a null activity with
 * HjSdkException, binds the application context, and updates UserHelper only when the uid or token
 * changed. After a successful login, startLive opens PrepareLiveActivity with the location,
 * watchLive opens LiveActivity with the caller's bundle, and checkPasswordBinding reports through
 * its callback. Callbacks live in static fields, so the last one set wins, and each must be set
 * before the calls that fire it.
 */
package com.bralefen.sdk.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bralefen.sdk.account.RegisterActivity;
import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.env.CustomizedProfileCardCallback;
import com.bralefen.sdk.hjbase.env.PartnerLoginFailCallback;
import com.bralefen.sdk.hjbase.env.PartnerLoginSuccessCallback;
import com.bralefen.sdk.hjbase.env.PartnerResultCallback;
import com.bralefen.sdk.live.ui.LiveActivity;
import com.bralefen.sdk.live.ui.PrepareLiveActivity;
import com.bralefen.sdk.live.user.UserHelper;
import com.bralefen.sdk.shell.exception.HjSdkException;
import com.bralefen.sdk.user.UserHttpManager;

/**
 * 直播 SDK 对接入方的入口: 接入方用直播账号(uid/token)登录, 开播进入 PrepareLiveActivity,
 * 观看进入 LiveActivity. 登录状态记在 UserHelper; 推流和播放不在这里.
 */
public class HJSDK {

    private static PartnerLoginSuccessCallback loginSuccessCallback;
    private static PartnerLoginFailCallback loginFailCallback;
    private static CustomizedProfileCardCallback profileCardCallback;
    /** 接入方设置的直播间标签 */
    private static String tagName;

    public static void setPartnerLoginSuccessCallback(PartnerLoginSuccessCallback callback) {
        loginSuccessCallback = callback;
    }

    public static void setPartnerLoginFailCallback(PartnerLoginFailCallback callback) {
        loginFailCallback = callback;
    }

    public static void setCustomizedProfileCardCallback(CustomizedProfileCardCallback callback) {
        profileCardCallback = callback;
    }

    public static void setTagName(String name) {
        tagName = name;
    }

    /**
     * 检查主播的直播账号: 账号能登录且(主播)已绑定手机和密码时回调 onSuccess(直播 uid); 主播还没绑定时
     * 打开绑定手机页(RegisterActivity, type 1)并回调 onSuccess(null), 这次不开播; 登录不了时 onFailure
     */
    public static void checkPasswordBinding(Activity activity, String uid, String token, boolean isAnchor, PartnerResultCallback callback) throws HjSdkException {
        // A failed login fires the login-fail callback first and then onFailure with the uid; a
        // null callback throws here.
        if (!login(activity, uid, token)) {
            callback.onFailure(uid);
        } else if (isAnchor && !UserHttpManager.getInstance().hasPassword(UserHelper.getUid())) {
            activity.startActivity(new Intent(activity, RegisterActivity.class).putExtra("type", 1));
            // A null success result means the bind page opened instead.
            callback.onSuccess(null);
        } else {
            callback.onSuccess(UserHelper.getUid());
        }
    }

    /**
     * 开播: 登录后进入开播准备页, 带上定位(可为空)
     */
    public static void startLive(Activity activity, String uid, String token, String latitude, String longitude) throws HjSdkException {
        // With an empty uid or token nothing opens; the host hears of it only through the
        // login-fail callback.
        if (!login(activity, uid, token)) return;
        Intent intent = new Intent(activity, PrepareLiveActivity.class);
        // A null latitude or longitude is still added as an extra.
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        activity.startActivity(intent);
    }

    /**
     * 观看直播或回放: 登录后进入直播页; 直播页按 feed_id 认出这场直播, 取自 liveId
     */
    public static void watchLive(Activity activity, String uid, String token, Bundle bundle) throws HjSdkException {
        if (!login(activity, uid, token)) return;
        Intent intent = new Intent(activity, LiveActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            // An existing "feed_id" wins; otherwise "liveId" is copied, so liveId "42" gives
            // feed_id "42". With neither key, feed_id is null, and with no bundle no extras are
            // added.
            intent.putExtra("feed_id", bundle.getString("feed_id", bundle.getString("liveId")));
        }
        activity.startActivity(intent);
    }

    /**
     * 以接入方给的账号登录直播账号(换了账号才重新登录并回调成功); 账号不全时回调失败
     */
    private static boolean login(Activity activity, String uid, String token) throws HjSdkException {
        if (activity == null) throw new HjSdkException("activity is null");
        // Runs before validation, so even a failing call sets the context.
        AppEnv.init(activity);
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
            if (loginFailCallback != null) loginFailCallback.onPartnerLoginFail(uid, token);
            return false;
        }
        // A repeat call with the same uid and token keeps the state and fires no success callback.
        if (!UserHelper.isLogin() || !uid.equals(UserHelper.getUid()) || !token.equals(UserHelper.getToken())) {
            // The same uid with a new token keeps the stored name; a different uid clears it.
            UserHelper.login(uid, token, uid.equals(UserHelper.getUid()) ? UserHelper.getUserName() : null);
            // The partner uid is passed as both partner_uid and hj_uid.
            if (loginSuccessCallback != null) loginSuccessCallback.onPartnerLoginSuccess(uid, token, uid);
        }
        return true;
    }
}
