/*
 * FrameLayout whose height follows its width at a fixed 4:13 ratio; the width spec passes through
 * unchanged.
 */
package com.selbemex.crafter.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * description ： 课程分类广告位包装
 */
public class CategoryAdvLayout extends FrameLayout{
    public CategoryAdvLayout(Context context) {
        super(context);
    }

    public CategoryAdvLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryAdvLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        // Integer math truncates. A width of 1300 gives 1300*4 = 5200, and 5200/13 = 400. A width
        // of 1000 gives 4000/13 = 307.
        int height = width *4/13;
        // Forces the computed height exactly, whatever the parent's height mode.
        int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }
}
