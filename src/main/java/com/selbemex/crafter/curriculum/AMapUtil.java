/*
 * Turns a distance in meters into short Chinese display text.
 */
package com.selbemex.crafter.curriculum;

import java.util.Locale;

/**
 * 地图相关的显示工具
 */
public class AMapUtil {

    /** 距离(米)的显示：不到 1000 米显示“N米”，否则显示一位小数的“X.X公里” */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        // For example, 1234 meters gives 1.234 and is shown as 1.2公里, while 999 stays as 999米.
        return String.format(Locale.CHINA, "%.1f公里", lenMeter / 1000f);
    }
}
