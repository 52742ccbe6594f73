/*
 * Measures a grid RecyclerView so it can wrap its content. onMeasure measures every adapter item
 * through measureScrapChild and adds the sizes up in groups of getSpanCount items. It then fits
 * the totals to the parent's measure specs. measureScrapChild returns each item's size in the
 * shared measuredSize array, which every item overwrites.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyGridLayoutManager extends GridLayoutManager {
    /**
     * Output of measureScrapChild: index 0 is width and index 1 is height, each including margins
     * and decoration insets.
     */
    private int [] measuredSize = new int[2];

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int columnWidth = 0;
        int columnHeight = 0;
        int totalWidth = 0;
        int totalHeight = 0;

        int columnCount = getSpanCount();


        // Example, vertical with span 2 and items 100x50, 120x60 and 90x40: the first row gives
        // 220x60. The last item closes a one-item row of 90x40, so the totals are 220 wide and 100
        // high.
        for(int i = 0; i < getItemCount(); i ++){
            measureScrapChild(recycler, i, widthSpec, heightSpec, measuredSize);
            // Position within its span group. Value 0 starts a new row (vertical) or column
            // (horizontal) and resets the running group size held in columnWidth and columnHeight.
            int indexInGrid = i % columnCount;

            if(indexInGrid == 0){
                columnWidth = measuredSize[0];
                columnHeight = measuredSize[1];
            } else {
                if(getOrientation() == VERTICAL){
                    columnWidth += measuredSize[0];
                    columnHeight = Math.max(columnHeight, measuredSize[1]);
                } else {
                    columnWidth = Math.max(columnWidth, measuredSize[0]);
                    columnHeight += measuredSize[1];
                }

            }


            // A group is added to the totals when it is full, or when the last item ends a partly
            // filled group.
            if(indexInGrid == columnCount - 1 || i == getItemCount() - 1){

                if(getOrientation() == VERTICAL){
                    totalWidth = Math.max(totalWidth, columnWidth);
                    totalHeight += columnHeight;
                } else {
                    totalWidth += columnWidth;
                    totalHeight = Math.max(totalHeight, columnHeight);
                }
            }
        }

        // AT_MOST caps the content size at the parent's limit, UNSPECIFIED uses the content size,
        // and EXACTLY keeps the given size. With no items the totals stay 0.
        switch (widthMode){
            case View.MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize, totalWidth);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                widthSize = totalWidth;
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                break;
        }

        switch (heightMode){
            case View.MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize, totalHeight);
                break;
            case View.MeasureSpec.UNSPECIFIED:
                heightSize = totalHeight;
                break;
            case View.MeasureSpec.EXACTLY:
            default:
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Gets a bound view for this position from the recycler; recycleView hands it back after
        // measuring.
        View view = recycler.getViewForPosition(position);
        if (view != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The parent's padding is subtracted before the child spec is derived from the item's
            // layout params.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
            view.measure(childWidthSpec, childHeightSpec);
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
            Rect decorInsets = new Rect();
            calculateItemDecorationsForChild(view, decorInsets);
            measuredDimension[0] += decorInsets.left;
            measuredDimension[0] += decorInsets.right;
            measuredDimension[1] += decorInsets.top;
            measuredDimension[1] += decorInsets.bottom;
            recycler.recycleView(view);
        }
    }
}
