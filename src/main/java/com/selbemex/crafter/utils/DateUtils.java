/*
 * Date helpers built on SimpleDateFormat in the default time zone: formatting and parsing with
 * fallback patterns, day boundaries found by round-tripping a Date through its yyyy-MM-dd text
 * form, timestamp-to-text conversion and a duration formatter. The boundary helpers change the
 * Date they are given and return that same object, so isToday passes a fresh Date from the
 * Calendar for each bound.
 */
package com.selbemex.crafter.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static final String MONTH_FORMAT = "yyyy-MM";

    private static final String DATE_FORMAT_CN = "yyyy年MM月dd日";

    public static final String MONTH_FORMAT_CN = "yyyy年MM月";

    public static final String HOUR_FORMAT = "yyyy-MM-dd HH:mm";

    private static final String DAY_FORMAT = "yyyyMMdd";

    private static final String TIME_FORMAT_CN = "yyyy年MM月dd日 HH:mm:ss";

    /**
     * 86,400,000 milliseconds in a day, which fits in an int.
     */
    public static final int TIME_DAY_MILLISECOND = 1000 * 60 * 60 * 24;


    /**
     * 是否在当前日期
     */
    public static boolean isToday(long l){
        // l is in seconds, and both bounds are strict, so a value of exactly today's 00:00:00 or
        // 23:59:59 in seconds returns false.
        Calendar calendar = Calendar.getInstance();

        boolean start = (DateUtils.getSpecifiedDateTime_000000(calendar
                .getTime()).getTime()/1000) < l;

        boolean end = (DateUtils.getSpecifiedDateTime_235959(calendar
                .getTime()).getTime()/1000) > l;

        return start && end;
    }

    /**
     * 获取当前日期 00:00:00 日期
     */
    public static Date getSpecifiedDateTime_000000(Date date) {
        // Formatting and then parsing with yyyy-MM-dd drops the time of day, leaving midnight of
        // the same local day.
        date = getFormatDateToDate(date);
        return getSpecifiedDateTimeBySeconds(date, 0);
    }

    /**
     * 获取当前日期 23:59:59 日期
     */
    public static Date getSpecifiedDateTime_235959(Date date) {
        date = getFormatDateToDate(date);
        // Midnight plus 86399 seconds gives 23:59:59 of that day.
        return getSpecifiedDateTimeBySeconds(date, 60 * 60 * 24 - 1);
    }

    /**
     * 根据秒数获取特定秒数的日期
     *
     * @param date
     * @param seconds
     *            秒数
     * @return
     */
    public static Date getSpecifiedDateTimeBySeconds(Date date, int seconds) {
        // Dividing by 1000 first drops any milliseconds, so the result lands on a whole second;
        // the argument itself is changed and returned.
        date.setTime((date.getTime() / 1000 + seconds) * 1000);
        return date;
    }

    public static Date getFormatDateToDate(Date date) {
        return getFormatDate(getFormatDate(date));
    }

    public static String getFormatDate(Date date) {
        return getFormatDate(date, DATE_FORMAT);
    }

    public static Date getFormatDate(String date) {
        return getFormatDate(date, DATE_FORMAT);
    }

    public static Date getFormatDate_CN(String date) {
        return getFormatDate(date, DATE_FORMAT_CN);
    }

    /**
     * 格式化date
     *
     * @param date
     * @param format
     *            这样写DateUtils.DATE_FORMAT_CN
     * @return
     */
    public static String getFormatDate(Date date, String format) {
        // A null date yields an empty string, while a failure under both patterns yields null.
        if (date == null) {
            return "";
        }
        try {
            SimpleDateFormat sim = new SimpleDateFormat(format);
            return sim.format(date);
        } catch (Exception e) {
            // SimpleDateFormat rejects an invalid pattern with an exception, which sends the call
            // back to yyyy-MM-dd.
            SimpleDateFormat sim = new SimpleDateFormat(DATE_FORMAT);
            try {
                return sim.format(date);
            } catch (Exception e2) {
            }
        }
        return null;
    }

    /**
     * 格式化date
     *
     * @param date
     * @param format
     *            如：DateUtils.DATE_FORMAT_CN
     * @return
     */
    public static Date getFormatDate(String date, String format) {
        // Null input gives null, and text that fits neither the given pattern nor yyyy-MM-dd also
        // gives null.
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sim = new SimpleDateFormat(format);
            return sim.parse(date);
        } catch (Exception e) {
            SimpleDateFormat sim = new SimpleDateFormat(DATE_FORMAT);
            try {
                return sim.parse(date);
            } catch (Exception e2) {
            }
        }
        return null;
    }

    /**
     * 格式化date-time
     *
     * @param date
     * @return
     */
    public static Date getFormatDateTime(String date, String format) {
        if (date == null) {
            return null;
        }
        try {
            SimpleDateFormat sim = new SimpleDateFormat(format);
            return sim.parse(date);
        } catch (Exception e) {
            // Unlike the date parser, the fallback here is the full yyyy-MM-dd HH:mm:ss pattern.
            SimpleDateFormat sim = new SimpleDateFormat(TIME_FORMAT);
            try {
                return sim.parse(date);
            } catch (Exception e2) {
            }
        }
        return null;
    }

    /**
     * 将时间戳转化格式为固定的时间
     *
     * @param timesamp
     * @return
     */
    public static String covertTime(String timesamp, String format) {
        try {
            SimpleDateFormat sim = new SimpleDateFormat(format);
            long times = Long.parseLong(timesamp);
            Date date = new Date(
                    timesamp.length() == 10 ? times * 1000 : times);
            return sim.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 把毫秒时长格式化为 HH:mm:ss, 如 3725000 为 "01:02:05"
     */
    public static String formatTimer(long millis) {
        // Negative durations clamp to zero, and hours do not wrap at 24: 90000000 ms gives
        // "25:00:00".
        long seconds = Math.max(0, millis / 1000);
        return String.format(java.util.Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

}
