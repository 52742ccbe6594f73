/*
 * Reads pixel sizes from the context's resources: the display's width and height, the system
 * status bar dimension, and the theme's action bar size, with a fallback scaled by display
 * density.
 */
package com.selbemex.crafter.explorer.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 屏幕、标题栏与状态栏的高度(px)
 */
public class WindowManagerHelper {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the platform defines no status_bar_height dimen, and the
        // method then returns 0 instead of asking for resource 0, which getDimensionPixelSize
        // would reject.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** 标题栏高度：主题的 actionBarSize，没有时为48dp */
    public static int getToolbarHeight(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        // Fallback, for example: at density 2.0 this is 48 * 2.0 = 96 px, and at density 1.3 it is
        // 62.4, cut to 62 by the cast.
        return (int) (48 * context.getResources().getDisplayMetrics().density);
    }
}
