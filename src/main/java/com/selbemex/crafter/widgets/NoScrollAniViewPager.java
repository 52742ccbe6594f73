/*
 * A ViewPager that never handles swipes itself and changes pages without animation when driven
 * through setCurrentItem(int).
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能手动滑动、切页时没有滑动动画的ViewPager
 */
public class NoScrollAniViewPager extends ViewPager {
    public NoScrollAniViewPager(Context context) {
        super(context);
    }

    public NoScrollAniViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only the one-argument form is redirected; setCurrentItem(item, true) still animates.
        // PagerSlidingTabStrip's tab clicks use this form, so they jump straight to the page.
        super.setCurrentItem(item, false);
    }
}
