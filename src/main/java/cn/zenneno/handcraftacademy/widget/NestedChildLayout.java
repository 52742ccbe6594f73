/*
 * A LinearLayout that declares itself a nested-scrolling child and keeps every touch that reaches
 * it. It never intercepts, so child views get each gesture first, and anything they leave
 * unhandled is consumed here instead of going back to the parent.
 */
package cn.zenneno.handcraftacademy.widget;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class NestedChildLayout extends LinearLayout implements NestedScrollingChild {

    public NestedChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //获取当前触屏坐标
        int y = (int) e.getRawY();
        int x = (int) e.getRawX();
        int mLastMotionX = 0;
        int mLastMotionY = 0;

        //是否拦截的返回值
        boolean intercepted = false;

        // Each branch either assigns false or leaves the value alone, so this returns false for
        // DOWN, MOVE and every other action.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //分发事件down
                intercepted = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                int deleaX = x - mLastMotionX;
                int deltaY = y - mLastMotionY;
                if (Math.abs(deleaX) > Math.abs(deltaY)) {
                    intercepted = false;
                }
                break;
            }

            default:
                break;
        }
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            default:
                break;
        }
        // Returning true for every action keeps the whole gesture, from DOWN on, with this view.
        return true;
    }
}
