/*
 * Adds gaps between cells of a RecyclerView grid with spanCount columns, splitting each gap
 * between neighbouring columns so that every column loses the same width.
 */
package com.selbemex.crafter.sgk_shop.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column
        if (includeEdge) {
            // Example, spanCount 4, spacing 8: column 0 gets left 8, right 2; column 1 gets left
            // 6, right 4; column 3 gets left 2, right 8; adjacent cells add up to 8.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Example, spanCount 4, spacing 8: column 0 gets left 0, right 6; column 1 gets left
            // 2, right 4; column 3 gets left 6, right 0; adjacent gaps add up to 8.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // The first row gets no top offset, so only gaps between rows appear.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
