/*
 * Auto-measure is off, so RecyclerView calls onMeasure here for the height; onLayoutChildren then
 * places at most nine children. Both methods take the column count from columns() and the cell
 * from cellSize(), which always splits the width into three. Each layout pass scraps every child
 * and re-adds it with fixed layout sizes before measuring, so a child's own size never shapes the
 * grid.
 */
package com.selbemex.crafter.sgkDiscover.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selbemex.crafter.sgk_shop.utils.DisplayUtil;

/**
 * Lays out the pictures of a discover circle card as a nine-grid: a single picture takes the size
 * the adapter worked out for it (its own aspect ratio), four pictures form a 2x2 grid, any other
 * count fills rows of three square cells. The grid is as tall as its rows.
 */
public class NineGridLayoutManager extends RecyclerView.LayoutManager {

    private static final int MAX_COUNT = 9;

    private final int singleWidth;
    private final int singleHeight;
    private final int gap;

    public NineGridLayoutManager(Context context, int singleWidth, int singleHeight) {
        this.singleWidth = singleWidth;
        this.singleHeight = singleHeight;
        // Gap between cells: three dp converted to pixels once, at construction.
        this.gap = DisplayUtil.dip2px(context, 3);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        // Example with a 900 px width and a 9 px gap: the cell is (900 - 18) / 3 = 294. Five items
        // give 3 columns and (5 + 2) / 3 = 2 rows, so the height is 2 * 294 + 9 = 597. Four items
        // give the same height.
        int count = Math.min(state.getItemCount(), MAX_COUNT);
        int height;
        if (count == 0) {
            height = 0;
        } else if (count == 1) {
            height = singleHeight > 0 ? singleHeight : cellSize(width, 3);
        } else {
            int columns = columns(count);
            int rows = (count + columns - 1) / columns;
            height = rows * cellSize(width, 3) + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_COUNT);
        if (count == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int columns = columns(count);
        // Always a third of the width, so four pictures in two columns cover only two thirds of
        // it.
        int cell = cellSize(width, 3);
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            int w = cell;
            int h = cell;
            // A single picture uses its given size only when both sides are positive; otherwise it
            // becomes one square cell.
            if (count == 1 && singleWidth > 0 && singleHeight > 0) {
                w = singleWidth;
                h = singleHeight;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lp.width = w;
            lp.height = h;
            measureChildWithMargins(child, 0, 0);
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            layoutDecorated(child, left, top, left + w, top + h);
        }
    }

    private int columns(int count) {
        return count == 4 ? 2 : 3;
    }

    private int cellSize(int width, int columns) {
        // Clamped at zero because the width can be smaller than the gaps, for example a width of
        // 0.
        return Math.max(0, (width - gap * (columns - 1)) / columns);
    }
}
