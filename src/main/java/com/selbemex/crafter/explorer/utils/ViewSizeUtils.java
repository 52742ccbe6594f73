package com.selbemex.crafter.explorer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class ViewSizeUtils {
    /**
     * 获得视图宽度
     *
     * @param view 视图
     * @return 宽度
     */
    public static int getViewWidth(View view) {
        // LayoutParams values are returned whenever they exist, even MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2), not the measured size.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            return params.width;
        } else {
            // Before layout this is 0.
            return view.getWidth();
        }
    }

    /**
     * 获得视图高度
     *
     * @param view 视图
     * @return 高度
     */
    public static int getViewHeight(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            return params.height;
        } else {
            return view.getHeight();
        }
    }

    /**
     * 设置视图大小
     *
     * @param view 视图
     * @param w    宽度
     * @param rate 宽高比
     */
    public static void setViewSize(View view, int w, float rate) {
        // The view is also held strongly through the parameter, so get() never returns null here.
        WeakReference<View> weakReference = new WeakReference<>(view);
        if (weakReference.get() != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                // Fresh params do not get the -1 and 0 checks below, so rate 0 gives a height of
                // Integer.MAX_VALUE.
                params = new ViewGroup.LayoutParams(w, (int) (w / rate));
            } else {
                // -1 keeps the current width, and the height below is computed from that width.
                if (w != -1) {
                    params.width = w;
                }
                if (rate != 0.0f) {
                    // Height is width divided by the width-to-height ratio; for example, w 300 and
                    // rate 1.5 give 200.
                    params.height = (int) (params.width / rate);
                }
            }
            weakReference.get().setLayoutParams(params);
        }
    }


    /**
     * 获取屏幕宽度px
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * dp转像素
     *
     * @param dp dp值
     * @return 像素值
     */
    public static int dp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel; for example, 10 dp at density 2.75 gives 27.5 +
        // 0.5, which becomes 28.
        return (int) (dp * scale + 0.5d);
    }
}
