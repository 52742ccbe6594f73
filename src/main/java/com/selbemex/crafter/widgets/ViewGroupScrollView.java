/*
 * Container that stacks its children as full-height screens and switches between the top one (0)
 * and the one below (1) by vertical drags. onInterceptTouchEvent grabs an upward drag on screen 0,
 * or a downward drag on screen 1 while listviewTop is true. onTouchEvent then scrolls the content
 * with the finger and, on release, snaps with the Scroller through moveToDest and computeScroll.
 * Callers must keep listviewTop updated from the lower list's scroll state.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两屏的容器（如个人主页：上为资料，下为内容列表）：上屏往上滑切到下屏；下屏的列表在顶部时往下滑回到上屏
 */
public class ViewGroupScrollView extends ViewGroup {
    /** 当前所在的屏：0 上屏，1 下屏 */
    public int curIndex = 0;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * Must be set by the owner; while false, downward drags on screen 1 go to the child list.
     */
    private boolean listviewTop = true;
    /**
     * downY is the touch start used for slop and snap distance; lastY is the previous move point
     * for incremental scrolling.
     */
    private float downY;
    private float lastY;

    public ViewGroupScrollView(Context context) {
        this(context, null);
    }

    public ViewGroupScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every child is forced to exactly this view's size, so each one fills one screen.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth(), height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i is placed i heights down; the screen switch is only a scroll offset.
            child.layout(0, i * height, r - l, (i + 1) * height);
        }
        // Re-applies the current screen after each layout, so a size change keeps the same screen
        // in view.
        scrollTo(0, curIndex * height);
    }

    /** 切到第 index 屏 */
    public void moveToDest(int index) {
        // Clamps the index to the existing children, e.g. 5 with two children becomes 1.
        index = Math.max(0, Math.min(index, getChildCount() - 1));
        curIndex = index;
        int dy = index * getHeight() - getScrollY();
        // Duration is the distance in px plus 1, capped at 500 ms, e.g. 300px scrolls in 301 ms;
        // the +1 keeps it above 0.
        scroller.startScroll(0, getScrollY(), 0, dy, Math.min(500, Math.abs(dy) + 1));
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; keeps invalidating until the Scroller finishes, which drives the
        // snap animation frame by frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /** 是否已离开上屏 */
    public boolean isViewChang() {
        return curIndex != 0;
    }

    public boolean isListviewTop() {
        return listviewTop;
    }

    public void setListviewTop(boolean listviewTop) {
        this.listviewTop = listviewTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop check uses the whole drag, not the
                // last step.
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (curIndex == 0 && dy < 0) return true;
                    if (curIndex == 1 && dy > 0 && listviewTop) return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Scroll moves opposite to the finger and is clamped between the first and last
                // screen.
                int dy = (int) (lastY - ev.getY());
                int target = Math.max(0, Math.min(getScrollY() + dy, (getChildCount() - 1) * getHeight()));
                scrollTo(0, target);
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = ev.getY() - downY;
                // A drag longer than one eighth of the height switches screens; e.g. at 800px
                // height, more than 100px. Anything shorter snaps back.
                if (curIndex == 0 && moved < -getHeight() / 8f) moveToDest(1);
                else if (curIndex == 1 && moved > getHeight() / 8f) moveToDest(0);
                else moveToDest(curIndex);
                break;
            default:
                break;
        }
        return true;
    }
}
