/*
 * Converts between local date strings and millisecond timestamps, using a pattern with or without
 * hours and minutes.
 */
package com.selbemex.crafter.widgets.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期字符串与毫秒时间戳互转：showTime 为 true 时格式为 yyyy-MM-dd HH:mm，否则 yyyy-MM-dd
 */
public class DateFormatUtils {
    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new SimpleDateFormat per call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA)
                .format(new Date(timestamp));
    }

    /** 解析失败时为 0 */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse reads from the start of the string, so text after a matching date is ignored;
            // a date-only pattern gives local midnight.
            return new SimpleDateFormat(isPreciseTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD, Locale.CHINA)
                    .parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
