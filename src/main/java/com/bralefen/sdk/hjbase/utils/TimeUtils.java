/*
 * Formats a count of elapsed seconds as a clock string.
 */
package com.bralefen.sdk.hjbase.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * 秒数转为 时:分:秒, 如 3725 和 ":" 得到 "01:02:05"
     */
    public static String getTimeBySplit(long seconds, String split) {
        // Negative input shows as "00:00:00"; hours have no cap, so 360000 with ":" gives
        // "100:00:00".
        long s = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d%s%02d%s%02d", s / 3600, split, s / 60 % 60, split, s % 60);
    }
}
