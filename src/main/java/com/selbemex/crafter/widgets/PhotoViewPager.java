/*
 * Wraps ViewPager touch interception and handling so that an IllegalArgumentException thrown
 * inside them is swallowed. In that case the pager neither intercepts nor consumes the event, and
 * the gesture is left to the child views.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大看图用的ViewPager：图片缩放手势中多指触摸会让ViewPager抛出异常，这里吞掉该异常
 */
public class PhotoViewPager extends ViewPager {
    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
