/*
 * ViewPager whose pages move vertically. Every touch event's coordinates are swapped so a vertical
 * drag reads as a horizontal one to the base class. A page transformer then cancels the horizontal
 * page movement and replaces it with a vertical shift, so pages slide up and down.
 */
package cn.zenneno.load.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager：页面按纵向排列，上下滑动换页
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The page transformer is what makes pages appear to move vertically; without it they
        // would still slide sideways.
        setPageTransformer(true, new VerticalPageTransformer());
        // Turns off the edge glow, which would otherwise appear on the horizontal edges the base
        // class uses.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one position away are made invisible.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // 抵消横向滑动，再按位置纵向平移
                view.setTranslationX(view.getWidth() * -position);
                // Example: position -0.5 moves the page up by half its height.
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /** 交换触摸事件的横纵坐标 */
    private MotionEvent swapXY(MotionEvent ev) {
        // Scales each axis by the view's aspect ratio so the full height maps onto the full width.
        // Example: 1080 x 1920, a touch at y 960 becomes x 540. It changes the passed event in
        // place.
        float width = getWidth();
        float height = getHeight();
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swaps the coordinates back, since an event that is not intercepted is still delivered to
        // child views.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The event is left swapped after this call.
        return super.onTouchEvent(swapXY(ev));
    }
}
