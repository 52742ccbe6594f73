/*
 * Formats timestamps for display in two ways: as relative list labels measured against local
 * midnight, and as absolute date-time text built from a seconds or milliseconds value given as a
 * string.
 */
package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * Short time for lists: today as HH:mm, yesterday as 昨天, this year as M月d日, else yyyy/M/d; with
     * abbreviate false the time of day is added to the older dates.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        // Zero and negative times give an empty string.
        if (milliseconds <= 0) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(milliseconds));
        // Clearing the clock fields of a copy of now gives local midnight today; anything at or
        // after it, future times included, shows only the time of day.
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayStart = today.getTimeInMillis();
        String date;
        if (milliseconds >= dayStart) {
            return hm;
        } else if (milliseconds >= dayStart - 24L * 3600 * 1000) {
            date = "昨天";
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            date = new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date(milliseconds));
        } else {
            date = new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(new Date(milliseconds));
        }
        return abbreviate ? date : date + " " + hm;
    }

    /** A unix time in seconds, or milliseconds past 11 digits (as text), shown as yyyy-MM-dd HH:mm; else as it is. */
    public static String format(String seconds) {
        if (seconds == null) {
            return "";
        }
        try {
            long s = Long.parseLong(seconds.trim());
            // Values above 99999999999 are already milliseconds, so 1500000000 is taken as seconds
            // and multiplied by 1000, while the 13-digit 1500000000000 is used as is.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(s > 99999999999L ? s : s * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }
}
