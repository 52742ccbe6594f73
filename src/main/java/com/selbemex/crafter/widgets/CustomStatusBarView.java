/*
 * Plain view that measures its height as the system status bar height and, at construction, sets a
 * background color chosen by API level.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.selbemex.crafter.R;

public class CustomStatusBarView extends View {

    public CustomStatusBarView(Context context) {
        super(context);
        init();
    }

    public CustomStatusBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomStatusBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // API 23 and up use the white bar color, API 21 and 22 use the black one, and below 21 no
        // background is set, so the view stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBackgroundColor(getResources().getColor(R.color.sgk_bar_bg_white));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//高于5.0
            setBackgroundColor(getResources().getColor(R.color.sgk_bar_bg_black));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heiht_mode = MeasureSpec.getMode(heightMeasureSpec);
        int status_height = getStatusBarHeight();
        // Only the size is replaced while the parent's height mode is kept, so under EXACTLY or
        // AT_MOST the view's height becomes the status bar height.
        int height_measuredSpec = MeasureSpec.makeMeasureSpec(status_height, heiht_mode);
        super.onMeasure(widthMeasureSpec, height_measuredSpec);
    }

    /**
     * 获取状态栏高度
     *
     * @return 高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework's status_bar_height dimension by name in the "android" package,
        // then converts it to pixels.
        int resourceId = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = getContext().getResources().getDimensionPixelSize(resourceId);
        return result;
    }
}
