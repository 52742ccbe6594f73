/*
 * A ViewPager that keeps the parent from intercepting touches for the whole gesture, so swipes
 * inside it reach the pager rather than a scrolling parent.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 嵌在可滑动父容器中的ViewPager：滑动时不让父容器拦截
 */
public class ChildViewPager extends ViewPager {
    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // This is true for DOWN and MOVE, and false on UP or CANCEL, which hands interception back
        // to the parent when the gesture ends.
        getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(ev);
    }
}
