/*
 * A ScrollView inside another ScrollView. It keeps the gesture while it can still scroll in the
 * finger's direction, and hands the gesture back to the outer one at its top or bottom. Until
 * setParentScrollView is called, every hand-off request is dropped.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 嵌在外层ScrollView中的ScrollView：自身能滚动时不让外层拦截触摸，滚到头后交还外层
 */
public class InnerScrollView extends ScrollView {
    private ScrollView parentScrollView;
    private float lastY;

    public InnerScrollView(Context context) {
        super(context);
    }

    public InnerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParentScrollView(ScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            // Every gesture starts owned by this view; the parent is locked out from DOWN onward.
            setParentScrollAble(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // dy > 0 means the finger moved down, so the top edge is checked with -1; upward moves
            // check the bottom with 1. lastY is updated on every MOVE, so each step judges
            // direction on its own.
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            boolean canScroll = dy > 0 ? canScrollVertically(-1) : canScrollVertically(1);
            setParentScrollAble(!canScroll);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Once the gesture ends, the outer view may intercept again.
            setParentScrollAble(true);
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean able) {
        if (parentScrollView != null) parentScrollView.requestDisallowInterceptTouchEvent(!able);
    }
}
