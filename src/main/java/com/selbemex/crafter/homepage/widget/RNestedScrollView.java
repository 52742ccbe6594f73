/*
 * A NestedScrollView that takes over a touch gesture once the finger moves vertically past the
 * system touch slop, whatever the touched child does with the event.
 */
package com.selbemex.crafter.homepage.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 解决：滑动时受内部item是否可点击的影响，为false时无法滑动
 */

public class RNestedScrollView extends NestedScrollView {

    private int downX;
    private int downY;
    private int mTouchSlop;

    public RNestedScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * ACTION_DOWN records the raw screen position. On ACTION_MOVE, only vertical travel counts,
     * and travel above mTouchSlop returns true so this view intercepts. With a slop of 16, a down
     * at y=500 and a move to y=520 gives 20 and intercepts. Every other case falls back to
     * NestedScrollView's own logic.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int moveY = (int) ev.getRawY();
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

}
