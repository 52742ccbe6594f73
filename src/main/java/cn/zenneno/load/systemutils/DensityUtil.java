/*
 * Converts between dp and px using the display density, rounding to the nearest integer for
 * positive values.
 */
package cn.zenneno.load.systemutils;

import android.content.Context;

/**
 * @Description dp与px转换
 */
public class DensityUtil {

    /** dp转px */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, at density 1.5, 5dp gives 7.5 + 0.5 = 8.0, so 8px. Negative inputs round
        // toward zero instead.
        return (int) (dpValue * scale + 0.5f);
    }

    /** 同dip2px */
    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    /** px转dp */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, at density 3.0, 100px gives 33.33 + 0.5, truncated to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
