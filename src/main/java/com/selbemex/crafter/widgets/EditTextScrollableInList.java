/*
 * An EditText meant for scrollable parents, which decides on each move event whether the parent
 * may intercept the touch. It measures the vertical speed since the previous event. Slow drags
 * keep the gesture in the field, and fast drags release it to the parent. Exceptions during touch
 * handling or dispatch are swallowed and the event is reported as consumed.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 放在可滚动的父布局中使用的EditText，根据竖直滑动速度决定是否允许父布局拦截触摸事件
 */
public class EditTextScrollableInList extends EditText {

    private static final String TAG = "ScrollViewEditText";
    /**
     * Threshold in pixels per second: getY gives pixels, and the elapsed milliseconds are divided
     * by 1000 below.
     */
    private int MIX_SPEED = 1500;

    long startTime, currentTime;
    double startY, currentY;

    public EditTextScrollableInList(Context context) {
        super(context);
    }

    public EditTextScrollableInList(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);

    }

    public EditTextScrollableInList(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The down position and time are the baseline for the first move event's
                    // speed.
                    startY = event.getY();
                    startTime = System.currentTimeMillis();
                    break;

                case MotionEvent.ACTION_MOVE:
                    currentY = event.getY();
                    currentTime = System.currentTimeMillis();
                    double distanceY = currentY - startY;
                    long distanceTime = currentTime - startTime;
                    double absY = Math.abs(distanceY);
                    double absTime = distanceTime;
                    // Example: 30 px in 10 ms gives 30 / 0.01 = 3000, at least 1500, so the parent
                    // may intercept. When no time has passed, the result is Infinity or NaN, and
                    // both take the else branch.
                    double speed = absY / (absTime / 1000);
                    // 滑动较慢时禁止父布局拦截，由自身处理滚动；较快时交给父布局
                    if (speed < MIX_SPEED) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // The baseline is reset here, so each speed covers only the segment since the
                    // previous move event, not the whole drag.
                    startY = currentY;
                    startTime = currentTime;

                    break;
            }
            // The event still reaches EditText for cursor and text scrolling, whatever was decided
            // about the parent.
            return super.onTouchEvent(event);
        } catch (Exception e) {
            // Any exception is swallowed and the event is reported as handled.
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Exceptions during dispatch are also swallowed, and the event counts as consumed.
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return true;
        }
    }
}
