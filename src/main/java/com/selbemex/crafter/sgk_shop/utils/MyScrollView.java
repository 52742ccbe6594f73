/*
 * A ScrollView that reports its vertical scroll offset to a registered TranslucentListener.
 * Reporting happens in computeScroll, which passes getScrollY() to the int overload of
 * onTranslucent. When no listener has been set, nothing is reported.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public void setTranslucentListener(TranslucentListener listener) {
        this.mTranslucentListener = listener;
    }

    private TranslucentListener mTranslucentListener;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The shorter constructors chain down to this one, filling in null attributes and zero style
     * values.
     */
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mTranslucentListener) {
        }
    }

    @Override
    public void computeScroll() {
        // The parent call runs first, so the offset read below reflects any scroll step it has
        // just applied.
        super.computeScroll();
        if (null != mTranslucentListener) {
            // The offset is in pixels from the top of the content: 0 at the top, growing as the
            // user scrolls down.
            mTranslucentListener.onTranslucent(getScrollY());
        }
    }
}
