/*
 * Scroller whose every scroll lasts mDuration milliseconds, 250 by default, whatever duration the
 * caller asks for. Set the duration before a scroll starts, because a running scroll keeps the
 * duration it started with.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定滑动时长的Scroller，用于ViewPager翻页
 */
public class FixedSpeedScroller extends Scroller {
    private int mDuration = 250;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setmDuration(int duration) {
        mDuration = duration;
    }

    public int getmDuration() {
        return mDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration is discarded, so pages flung fast or slow all take the same time.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // The four-argument form would otherwise use Scroller's default duration; routing it
        // through mDuration keeps both paths alike.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
