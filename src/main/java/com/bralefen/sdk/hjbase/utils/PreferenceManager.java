/*
 * Holds a device list string and a hardware-encoding error flag in static fields, so the values
 * last only as long as the process.
 */
package com.bralefen.sdk.hjbase.utils;

/**
 * 直播 SDK 的配置: 服务端下发的不用硬编码的机型名单, 以及编码出错的记录
 */
public class PreferenceManager {
    private static String notUseHWBlackList = "";
    private static boolean hwException = false;

    public static String getNotUseHWBlackList() {
        return notUseHWBlackList;
    }

    public static void setNotUseHWBlackList(String list) {
        // Null is stored as the empty string, so the getter never returns null.
        notUseHWBlackList = list == null ? "" : list;
    }

    public static boolean GetHWException() {
        return hwException;
    }

    public static void SetHWException(boolean exception) {
        hwException = exception;
    }
}
