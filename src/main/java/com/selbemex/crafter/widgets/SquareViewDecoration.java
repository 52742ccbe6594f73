/*
 * Item decoration that spreads the horizontal gap so that every column of a RecyclerView grid gets
 * the same width and each gap equals space; rows after the first get space on top.
 */
package com.selbemex.crafter.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表的等距间隔：columnSize 列，每项之间相隔 space(px)
 */
public class SquareViewDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columnSize;

    public SquareViewDecoration(int space, int columnSize) {
        this.space = space;
        // A column count under 1 becomes 1, which keeps the modulo and division below from
        // failing.
        this.columnSize = Math.max(1, columnSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) return;
        int column = position % columnSize;
        // With space 12 and 3 columns, insets are 0/8, 4/4 and 8/0; each item gives up 8px, and
        // each gap is 8+4 or 4+8, i.e. 12.
        outRect.left = column * space / columnSize;
        outRect.right = space - (column + 1) * space / columnSize;
        if (position >= columnSize) outRect.top = space;
    }
}
