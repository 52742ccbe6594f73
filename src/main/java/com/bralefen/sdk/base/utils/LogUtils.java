/*
 * Wraps android.util.Log for stack traces and tagged info messages.
 */
package com.bralefen.sdk.base.utils;

import android.util.Log;

public class LogUtils {

    public static void printStackTrace(Throwable e) {
        // Logs at warning level under a fixed tag.
        Log.w("bralefen", e);
    }

    /**
     * 记一条需要留下的日志(tag 为模块名)
     */
    public static void f(String tag, String msg) {
        Log.i(tag, msg);
    }
}
