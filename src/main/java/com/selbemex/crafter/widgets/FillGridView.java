/*
 * Measures the grid against a huge AT_MOST height, whatever bound the parent gives, so that inside
 * a scroll container it grows to show every row.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * @Title: 重写Gridview,实现scrollview里有多个gridview显示
 **/
public class FillGridView extends GridView
{

    public FillGridView(Context context)
    {
        super(context);
    }

    public FillGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public FillGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Shifting right by 2 keeps the size within the 30 low bits a MeasureSpec uses for size,
        // since the top two bits carry the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
