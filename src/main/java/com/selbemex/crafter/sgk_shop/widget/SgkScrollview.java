/*
 * A ScrollView that reports its vertical scroll offset to an optional listener each time
 * computeScroll runs.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 监听ScrollView滑动事件
 */

public class SgkScrollview extends ScrollView {

    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    public SgkScrollview(Context context) {
        super(context);
    }

    public SgkScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SgkScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

    /**
     * The framework calls this on draw passes, so onScroll may receive the same value more than
     * once; a null listener is skipped.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (listener != null){
            listener.onScroll(getScrollY());
        }
    }

    public interface OnScrollListener{
        public void onScroll(int scrollY);
    }

}
