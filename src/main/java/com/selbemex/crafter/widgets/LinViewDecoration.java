/*
 * Adds horizontal spacing around RecyclerView items. The first item gets the outer space on its
 * left, and the item at index itemNum - 1 gets it on its right. Each side that faces a neighbour
 * gets half the center gap, so two neighbours together make about one gap.
 */
package com.selbemex.crafter.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类说明：用于Recyclerview设置分割线的Decoration
 */

public class LinViewDecoration extends RecyclerView.ItemDecoration {

    protected int itemNum;//item个数
    protected int itemSpaceCenter;//item中间分割间隔
    protected int itemSpaceLeft;//item两边分割间隔

    public LinViewDecoration(int itemSpaceLeft, int itemSpaceCenter, int itemNum) {
        this.itemSpaceLeft = itemSpaceLeft;
        this.itemSpaceCenter = itemSpaceCenter;
        this.itemNum = itemNum;

    }
    public LinViewDecoration(int itemSpaceCenter, int itemNum) {
        this(0,itemSpaceCenter,itemNum);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position=parent.getChildAdapterPosition(view);
        // Offsets are set only once the parent already holds children; otherwise the rect is left
        // as passed in.
        if (parent.getChildCount()>0){
            if (position==0){//第一个item
                outRect.left =itemSpaceLeft;
                // Integer division runs first, so for itemSpaceCenter 5 this is 2 + 0.5 = 2.5,
                // truncated to 2.
                outRect.right= (int) (itemSpaceCenter/2+0.5);
            }else if (position==itemNum-1){//最后一个item
                outRect.left=(int) (itemSpaceCenter/2+0.5);
                outRect.right= itemSpaceLeft;
            }else {//中间的item
                outRect.left=(int) (itemSpaceCenter/2+0.5);
                outRect.right= (int) (itemSpaceCenter/2+0.5);
            }
        }
    }
}
