/*
 * Persists a QQ login token in a private preferences file and reads it back, so
 * TencentSgkUtil.init can restore a session and LogoutHelper can wipe it. saveToken turns the
 * relative lifetime into an absolute expiry time in milliseconds, getToken rebuilds a Token from
 * the stored values with defaults for missing ones, and clear removes everything in the file.
 */
package com.selbemex.crafter.third.tencent;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

public class TencentTokenKeeper {

    private static final String PREFERENCES_NAME = "com_tencent_sdk_android";
    private static String KEY_OPENID = "openid";
    private static String KEY_TOKEN = "access_token";
    private static String KEY_EXPIRES_IN = "expires_in";

    public static void saveToken(Context context, QQToken qqtoken) {
        // A null context or token is ignored and nothing is written.
        if (context == null || qqtoken == null) {
            return;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_OPENID, qqtoken.getOpenId());
        editor.putString(KEY_TOKEN, qqtoken.getAccessToken());
        long expiresIn = qqtoken.getExpireTimeInSecond();
        // Lifetime in seconds becomes an absolute time in milliseconds, e.g. 7200 s saved now is
        // stored as now plus 7,200,000; the key name says expires_in but holds this absolute time.
        long expireTime = System.currentTimeMillis() + 1000 * expiresIn;
        editor.putLong(KEY_EXPIRES_IN, expireTime);
        // commit writes synchronously, so the saved value is visible to a read straight after this
        // call returns.
        editor.commit();
    }

    /**
     * Returns null only for a null context; otherwise a Token is always built, even when nothing
     * was saved.
     */
    public static Token getToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        Token token = new Token();
        token.setOpenid(pref.getString(KEY_OPENID, ""));
        token.setToken(pref.getString(KEY_TOKEN, ""));
        // Missing open id and token come back as empty strings and a missing expiry as the current
        // time, so TencentSgkUtil.init's empty checks and its remaining-time check both reject a
        // never-saved token.
        token.setExpiresTime(pref.getLong(KEY_EXPIRES_IN, System.currentTimeMillis()));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        // Removes every key in this preferences file, not just the three written by saveToken.
        pref.edit().clear().commit();
    }

    /**
     * Plain holder for the open id, the access token and the absolute expiry time in milliseconds
     * as read by getToken.
     */
    public static class Token {
        private String token;
        private String openid;
        private long expiresTime;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public long getExpiresTime() {
            return expiresTime;
        }

        public void setExpiresTime(long expiresTime) {
            this.expiresTime = expiresTime;
        }
    }
}
