package com.selbemex.crafter.explorer.album.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格/列表的间隔：spanCount 列，项与项之间相隔 space(px)；
 * 可再给出头部项数（不加间隔）与是否在外边缘也留间隔
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int spanCount;
    private final int headerCount;
    private final boolean includeEdge;

    public SpacesItemDecoration(int space, int spanCount) {
        this(space, spanCount, 0);
    }

    public SpacesItemDecoration(int space, int spanCount, int headerCount) {
        this(space, spanCount, headerCount, 0);
    }

    /** includeEdge 不为0时，最外一圈也留出间隔 */
    public SpacesItemDecoration(int space, int spanCount, int headerCount, int includeEdge) {
        this.space = space;
        this.spanCount = Math.max(1, spanCount);
        this.headerCount = headerCount;
        this.includeEdge = includeEdge != 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) return;
        int column = position % spanCount;
        if (includeEdge) {
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
            if (position < spanCount) outRect.top = space;
            outRect.bottom = space;
        } else {
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            if (position >= spanCount) outRect.top = space;
        }
    }
}
