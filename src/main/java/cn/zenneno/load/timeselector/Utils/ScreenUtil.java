/*
 * Lazily created singleton holding the DisplayMetrics of the application's resources, giving
 * screen width and height in px.
 */
package cn.zenneno.load.timeselector.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸(px)
 */
public class ScreenUtil {
    private static ScreenUtil instance;
    private final DisplayMetrics metrics;

    private ScreenUtil(Context context) {
        metrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    /**
     * Only the first call's context is used; later calls ignore their context and return the same
     * instance for the life of the process.
     */
    public static ScreenUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtil(context);
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }
}
