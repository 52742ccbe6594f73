package com.selbemex.crafter.explorer.album.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选图页的整体：上为裁剪大图，下为图片网格。网格向上滑时先把大图推上去，网格回到顶部再往下拉时放回大图
 */
public class LinearLayoutNestScrollParent extends LinearLayout implements NestedScrollingParent {
    private CropImageView cropImageView;

    public LinearLayoutNestScrollParent(Context context) {
        super(context);
    }

    public LinearLayoutNestScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropImageView(CropImageView cropImageView) {
        this.cropImageView = cropImageView;
        scrollTo(0, 0);
    }

    private int maxScroll() {
        View top = getChildCount() > 0 ? getChildAt(0) : null;
        return top == null ? 0 : top.getHeight();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
    }

    @Override
    public void onStopNestedScroll(View target) {
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean hideTop = dy > 0 && getScrollY() < maxScroll();
        boolean showTop = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideTop || showTop) {
            int newY = Math.max(0, Math.min(maxScroll(), getScrollY() + dy));
            consumed[1] = newY - getScrollY();
            scrollTo(0, newY);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}
