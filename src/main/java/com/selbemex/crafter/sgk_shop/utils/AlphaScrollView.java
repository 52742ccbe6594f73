/*
 * A ScrollView that turns its vertical scroll offset into a fade value and passes it to a
 * registered TranslucentListener. It only reports while the offset is within the top half of the
 * screen height.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

/**
 * describe：监听滚动具体逻辑
 */
public class AlphaScrollView extends ScrollView {

    /**
     * Null until setTranslucentListener is called; without a listener, scrolling is handled by
     * ScrollView alone.
     */
    private TranslucentListener mTranslucentListener;

    // 得到外界对View的滑动监听
    public void setTranslucentListener(TranslucentListener translucentListener) {
        this.mTranslucentListener = translucentListener;
    }

    public AlphaScrollView(Context context) {
        this(context, null);
    }

    public AlphaScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public AlphaScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * 在视图滑动的时候会回掉
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mTranslucentListener != null) {
            // 已滑动的距离
            float mMaxScrollY = getScrollY();
            // 渐变值
            float mTotalChangeColor = 0f;
            // 滑动距离 <= 屏幕高度/2 的时候，才做渐变
            int displayH = getContext().getResources().getDisplayMetrics().heightPixels;

            // Only offsets up to half the screen height are reported. Past that no call is made,
            // so the listener keeps the last value it received.
            if (mMaxScrollY <= (float) displayH / 2) {
                Log.d(">>>>>>>>>", "ScrollView划出高度：" + (int) mMaxScrollY);
                Log.d(">>>>>>>>>", "屏幕高度：" + displayH);
                // The value is scrollY divided by a quarter of the screen height, so it runs from
                // 0 to 2, not 0 to 1. On a 2000 px screen, 250 px gives 0.5 and 1000 px gives 2.0.
                mTotalChangeColor = (float) 0 + (mMaxScrollY) / ((float) displayH / 4);
                Log.d(">>>>>>>>>", "渐变值：" + mTotalChangeColor);
                mTranslucentListener.onTranslucent(mTotalChangeColor);
            }
        }
    }
}
