/*
 * Draws grid dividers for a RecyclerView with the theme's listDivider drawable. getItemOffsets
 * reserves a gap one divider wide to the right of each cell and one divider high below it, except
 * in the last column and the last row. onDraw paints a horizontal strip under each visible child
 * and a vertical strip to its right, drawing into that gap. Both steps do nothing when the theme
 * supplies no drawable.
 */
package com.selbemex.crafter.homepage.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的分割线：在每个格子的右边和下边画系统的 listDivider，最后一列不画右边、最后一行不画下边。
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        // Reads the theme attribute once and recycles the TypedArray right away, because
        // TypedArray instances are pooled.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, so every cell is
        // then last in its row.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // The strip spans the child's margins plus one divider width, so it meets the vertical
            // strip at the corner.
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            int vTop = child.getTop() - params.topMargin;
            int vBottom = child.getBottom() + params.bottomMargin;
            // The vertical strip starts just past the child's right margin and spans its full
            // height with margins.
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, vTop, vLeft + mDivider.getIntrinsicWidth(), vBottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int spanCount = spanCount(parent);
        int position = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Example with 3 spans: positions 2, 5 and 8 give (position + 1) % 3 == 0, so they get no
        // right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row starts at childCount minus the size of the final row. With 7 items in 3
        // spans, 1 item is left over, so only position 6 is last. With 6 items the final row is
        // full, so positions 3 to 5 are last.
        boolean lastRow = position >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        outRect.set(0, 0, lastColumn ? 0 : mDivider.getIntrinsicWidth(), lastRow ? 0 : mDivider.getIntrinsicHeight());
    }
}
