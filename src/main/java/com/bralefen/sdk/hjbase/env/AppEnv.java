/*
 * Keeps the application Context passed to init, so no Activity is held, and reads the host package
 * name from it; getPackageName returns null before init.
 */
package com.bralefen.sdk.hjbase.env;

import android.content.Context;

/**
 * 直播 SDK 所在应用的环境：接入方登录直播账号时传入应用的 Context
 */
public class AppEnv {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static String getPackageName() {
        return appContext == null ? null : appContext.getPackageName();
    }
}
