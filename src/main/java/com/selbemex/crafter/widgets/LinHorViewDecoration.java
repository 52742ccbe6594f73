/*
 * Adds horizontal offsets to the items of a horizontal RecyclerView. The first item gets the edge
 * margin on its left, the last item gets it on its right, and each inner side gets half of the gap
 * between items.
 */
package com.selbemex.crafter.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Introduction：横向线性布局的 默认ViewDecoration
 * a. 最左、右的Item 支持 距屏幕左、右侧的距离
 * b. 每个Item 支持间距宽度的设置
 * <p/>
 */
public class LinHorViewDecoration extends RecyclerView.ItemDecoration {
    /**
     * 距屏幕左右的距离
     */
    protected int itemSpaceLeft;
    /**
     * Item之间的间距
     */
    protected int itemSpaceCenter;

    /**
     * 横向线性布局的 默认ViewDecoration
     *
     * @param itemSpaceLeft   距屏幕左右的距离
     * @param itemSpaceCenter Item之间的间距
     */
    public LinHorViewDecoration(int itemSpaceLeft, int itemSpaceCenter) {
        this.itemSpaceLeft = itemSpaceLeft;
        this.itemSpaceCenter = itemSpaceCenter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        // Returning here leaves the offsets at whatever outRect already holds, because no side is
        // set.
        if (parent.getChildCount() <= 0 || parent.getAdapter() == null) {
            return;
        }

        // 设置第一个item的边距
        if (itemPosition == 0) {
            outRect.left = itemSpaceLeft;
            // The integer division happens before the cast, so adding 0.5 never rounds up: a gap
            // of 9 gives 4 per side, or 8 between two items.
            outRect.right = (int) ((double) (itemSpaceCenter / 2) + 0.5);
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) { // 设置最后一个的item右边距
            // The last item takes half the gap on its left and the edge margin on its right.
            outRect.left = (int) ((double) (itemSpaceCenter / 2) + 0.5);
            outRect.right = itemSpaceLeft;
        } else { // 设置中间的
            outRect.left = (int) ((double) (itemSpaceCenter / 2) + 0.5);
            outRect.right = (int) ((double) (itemSpaceCenter / 2) + 0.5);
        }
    }
}
