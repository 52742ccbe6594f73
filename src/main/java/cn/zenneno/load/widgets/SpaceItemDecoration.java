/*
 * Item decoration that adds the same pixel inset on all four sides of every item.
 */
package cn.zenneno.load.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 每个item四周留出 space 像素的间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between them is twice space.
        // Example: space 8 leaves 16 between items and 8 at the outer edges.
        outRect.set(space, space, space, space);
    }
}
