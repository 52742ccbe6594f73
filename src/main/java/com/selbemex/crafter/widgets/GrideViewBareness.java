/*
 * A GridView that ignores the height limit its parent offers and measures tall enough to show
 * every row, so it never needs to scroll on its own.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容展开、不自行滚动的gridview
 */
public class GrideViewBareness extends GridView {
    public GrideViewBareness(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GrideViewBareness(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideViewBareness(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in its top two bits, so the size is shifted right by two to
        // fit. AT_MOST with this very large bound lets GridView take the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
