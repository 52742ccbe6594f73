/*
 * Turns a millisecond count into a clock string.
 */
package com.selbemex.crafter.player.player.util;

import java.util.Locale;

/**
 * 毫秒转成 mm:ss，超过一小时为 h:mm:ss
 */
public class TimeFormater {

    public static String formatMs(long ms) {
        // Negative input is clamped to zero. For example, 3725000 gives 3725 seconds and so
        // 1:02:05, while 65000 gives 01:05.
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
