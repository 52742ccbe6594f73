/*
 * Persists a Weixin access token in its own private preferences file and reads it back or wipes
 * it. All four values go in and come out as strings exactly as given; expires_in is stored
 * unchanged, not turned into an absolute time as TencentTokenKeeper does, so whoever reads it must
 * know what it was measured from.
 */
package com.selbemex.crafter.third.weixin;

import android.content.Context;
import android.content.SharedPreferences;

public class WeixinTokenKeeper {

    private static final String PREFERENCES_NAME = "com_weixin_sdk_android";

    private static String KEY_OPENID = "openid";
    private static String KEY_ACCESS_TOKEN = "access_token";
    private static String KEY_REFRESH_TOKEN = "refresh_token";
    private static String KEY_EXPIRES_IN = "expires_in";

    public static void saveToken(Context context, WeixinAccessToken accessToken) {
        // A null context or token is ignored and nothing is written.
        if (context == null || accessToken == null) {
            return;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(KEY_OPENID, accessToken.getOpenid());
        editor.putString(KEY_ACCESS_TOKEN, accessToken.getAccess_token());
        editor.putString(KEY_REFRESH_TOKEN, accessToken.getRefresh_token());
        editor.putString(KEY_EXPIRES_IN, accessToken.getExpires_in());
        // commit writes synchronously, so getToken sees these values straight after this returns.
        editor.commit();
    }

    /**
     * Returns null only for a null context; with nothing saved, it still returns a token whose
     * four fields are empty strings, so callers must test the fields rather than null.
     */
    public static WeixinAccessToken getToken(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        WeixinAccessToken token = new WeixinAccessToken();
        token.setOpenid(pref.getString(KEY_OPENID, ""));
        token.setAccess_token(pref.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefresh_token(pref.getString(KEY_REFRESH_TOKEN, ""));
        token.setExpires_in(pref.getString(KEY_EXPIRES_IN, ""));
        return token;
    }

    public static void clear(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences pref = context
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
        // Removes every key in this preferences file, including the refresh token.
        pref.edit().clear().commit();
    }
}
