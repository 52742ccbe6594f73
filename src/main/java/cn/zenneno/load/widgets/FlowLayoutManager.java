/*
 * RecyclerView layout manager that places items left to right and starts a new line when the next
 * item would pass the right padding. The RecyclerView's height handles vertical scrolling.
 * onLayoutChildren measures and places every item and records the total content height.
 * scrollVerticallyBy clamps scrolling to that height and shifts the attached children.
 * verticalOffset is shared between the two so a relayout keeps the scroll position.
 */
package cn.zenneno.load.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 流式布局：item按行排列，一行放不下时换行；整体可纵向滚动
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled down from the top; it stays within 0..max(0, totalHeight - height).
     */
    private int verticalOffset;
    /**
     * Full content height including top and bottom padding, set by the last layout pass.
     */
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every item is re-added and laid out on each pass, not just the visible ones.
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int lineHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // Wraps when the item would cross the right edge, unless the line is still empty. An
            // item wider than the row therefore sits alone on its own line. Example: width 300 and
            // items 120 wide go at 0, then 120, then the third wraps because 240 + 120 > 300.
            if (left + w > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            // Shifting by verticalOffset keeps items where they were scrolled to across layouts.
            layoutDecoratedWithMargins(child, left, top - verticalOffset, left + w, top + h - verticalOffset);
            left += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the last line's height, which the loop never added to top.
        totalHeight = top + lineHeight + getPaddingBottom();
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: total 1000 and height 400 allow at most 600; at offset 550 a dy of 100 travels
        // only 50, and at offset 0 a dy of -30 travels 0.
        int max = Math.max(0, totalHeight - getHeight());
        int travel = dy;
        if (verticalOffset + dy < 0) {
            travel = -verticalOffset;
        } else if (verticalOffset + dy > max) {
            travel = max - verticalOffset;
        }
        verticalOffset += travel;
        offsetChildrenVertical(-travel);
        // Returning the clamped amount tells RecyclerView how much of the scroll was used, which
        // stops flings at the ends.
        return travel;
    }
}
