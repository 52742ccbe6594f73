/*
 * ViewPager whose swiping can be switched off: while isPagingEnable is false it neither intercepts
 * nor handles touches, so child views still get touches but drags do not turn pages.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager是否可以滑动
 */
public class CustomViewPager extends ViewPager {

    public boolean isPagingEnable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Because of the short-circuit, the super handler never runs while paging is disabled, so
        // no drag starts.
        return isPagingEnable && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isPagingEnable && super.onInterceptTouchEvent(ev);
    }

    public void setIsPagingEnable(boolean enable) {
        isPagingEnable = enable;
    }

}
