/*
 * Sets the status bar color on Android 5.0 and above, darkening the color by overlaying black at a
 * given alpha. setColor prepares the window flags and calculateStatusColor blends the color.
 */
package cn.zenneno.load.systemutils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * @Description 状态栏着色
 */
public class StatusBarUtil {

    /** 默认的状态栏半透明度 */
    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    /** 状态栏设为color，叠加默认半透明度 */
    public static void setColor(Activity activity, int color) {
        setColor(activity, color, DEFAULT_STATUS_BAR_ALPHA);
    }

    /**
     * 状态栏设为color
     *
     * @param statusBarAlpha 叠加的黑色透明度 0~255，0为原色
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        // setStatusBarColor exists only from API 21, so older systems keep their default bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would override the bar color, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // Each channel is scaled by 1 - alpha/255 and rounded. With the default 112, a is about
        // 0.5608, so red 255 becomes 143. The result is always fully opaque, and the input color's
        // own alpha is dropped.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
