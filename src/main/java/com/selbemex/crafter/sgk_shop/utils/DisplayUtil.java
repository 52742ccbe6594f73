/*
 * Converts sizes between dp, sp and pixels for the given context's screen, using density for dp
 * and scaledDensity, which also follows the user's font size setting, for sp.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;

/**
 * dp、sp 与 px 的换算
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative result to the nearest pixel: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
