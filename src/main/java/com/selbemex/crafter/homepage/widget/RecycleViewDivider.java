package com.selbemex.crafter.homepage.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing: each item gets a share of the gap so every column ends up the same width.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public RecycleViewDivider(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * 所有间距均匀分布的情况下，以下公式成立：
     * <p>
     * leftEdge = spacing * (1 - column / spanCount)
     * rightEdge = spacing * ( column + 1 ) / spanCount
     * <p>
     * 不包含边缘时，第一行去掉顶部边距，其余行设置顶部边距
     * 包含边缘时，顶部边缘占一个边距
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Positions start at 0, so column is the position modulo spanCount.
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // With spanCount 3 and spacing 30: column 0 gets 30/10, column 1 20/20, column 2
            // 10/30, so each inner gap is 30.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)
            // Only the first row gets top spacing; every row gets bottom spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges, spanCount 3 and spacing 30 give 0/20, 10/10, 20/0; the outer edges
            // get 0 and inner gaps 20+10=30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
