/*
 * Reads the screen width and height in pixels from the display metrics, and looks up the status
 * bar height in the platform resources.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

/**
 * 屏幕尺寸与状态栏高度(px)
 */
public class DeviceUtil {
    public static int getScrrenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScrrenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name. An id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
