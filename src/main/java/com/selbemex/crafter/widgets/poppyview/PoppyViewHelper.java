/*
 * Slides a floating bar out of view when the content scrolls toward its end, and back in when it
 * scrolls toward its start. A scroll callback on a ListView or a MyScrollWebView turns each
 * movement into one of two directions and passes it to onScrollPositionChanged. That method
 * animates only when the direction differs from the last one stored in mScrollDirection.
 * setRelevance ties the bar to one ViewPager page, so selecting that page shows the bar again.
 * Every call returns early until setmPoppyView supplies the bar.
 */
package com.selbemex.crafter.widgets.poppyview;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyScrollWebView;

/**
 * 随列表滚动收起/弹出的浮动栏：向下滚动时收起（顶部栏向上、底部栏向下移出），向上滚动时弹出
 */
public class PoppyViewHelper {
    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private static final int SCROLL_TO_TOP = -1;
    private static final int SCROLL_TO_BOTTOM = 1;
    private static final long ANIMATION_DURATION = 300;

    private final Activity mActivity;
    private final PoppyViewPosition mPoppyViewPosition;
    private View mPoppyView;
    /**
     * Holds 0 before any scroll, so the first direction seen, either way, starts an animation. It
     * equals SCROLL_TO_BOTTOM exactly while the bar is slid away.
     */
    private int mScrollDirection = 0;
    private int mIndex = -1;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        mActivity = activity;
        mPoppyViewPosition = position;
    }

    public void setmPoppyView(View poppyView) {
        mPoppyView = poppyView;
    }

    public View getPoppyView() {
        return mPoppyView;
    }

    /** 浮动栏是否处于收起状态 */
    public boolean isHidden() {
        return mScrollDirection == SCROLL_TO_BOTTOM;
    }

    public void createPoppyViewOnListView(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The position from the previous scroll event, kept per listener. onScroll gives no
            // delta, so the direction comes from comparing against these values.
            private int lastFirst = 0;
            private int lastTop = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                // When the list has no child yet, top counts as 0.
                int top = first == null ? 0 : first.getTop();
                // On the same first row, a smaller top means the content moved up, which is a
                // scroll down the list. For example, top going from -10 to -40 hides the bar.
                if (firstVisibleItem == lastFirst) {
                    if (top < lastTop) onScrollPositionChanged(SCROLL_TO_BOTTOM);
                    else if (top > lastTop) onScrollPositionChanged(SCROLL_TO_TOP);
                } else if (firstVisibleItem > lastFirst) {
                    onScrollPositionChanged(SCROLL_TO_BOTTOM);
                } else {
                    onScrollPositionChanged(SCROLL_TO_TOP);
                }
                lastFirst = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    public void createPoppyViewOnScrollWebView(MyScrollWebView webView) {
        webView.setOnScrollChangedCallback(new MyScrollWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {
                // t is the vertical scroll offset, so a growing t means scrolling down. Equal
                // offsets, as in a horizontal-only scroll, change nothing.
                if (t > oldt) onScrollPositionChanged(SCROLL_TO_BOTTOM);
                else if (t < oldt) onScrollPositionChanged(SCROLL_TO_TOP);
            }
        });
    }

    /** 与ViewPager及本页索引关联：切到本页时浮动栏恢复显示 */
    public void setRelevance(final int index, ViewPager viewPager) {
        mIndex = index;
        // mIndex is stored even when no pager listener is attached.
        if (viewPager == null || index < 0) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reads mIndex when the event fires, so the page that restores the bar is the one
                // passed to the latest setRelevance call.
                if (position == mIndex) recoverPopViewStatus();
            }
        });
    }

    /** 恢复显示浮动栏 */
    public void recoverPopViewStatus() {
        if (mPoppyView == null) return;
        // Setting the state directly means a following upward scroll is dropped as a repeat, while
        // a downward scroll hides the bar again.
        mScrollDirection = SCROLL_TO_TOP;
        mPoppyView.animate().translationY(0).setDuration(ANIMATION_DURATION);
    }

    private void onScrollPositionChanged(int direction) {
        // Repeated events in the same direction are dropped, so one hide or show animation runs
        // per change of direction.
        if (mPoppyView == null || direction == mScrollDirection) return;
        mScrollDirection = direction;
        float translationY = 0;
        if (direction == SCROLL_TO_BOTTOM) {
            int height = mPoppyView.getHeight();
            // A top bar moves up by its own height and a bottom bar moves down by it. For example,
            // a 120px bottom bar ends at translationY 120. The height is read when hiding, so a
            // view that has not been measured (height 0) does not move.
            translationY = mPoppyViewPosition == PoppyViewPosition.TOP ? -height : height;
        }
        mPoppyView.animate().translationY(translationY).setDuration(ANIMATION_DURATION);
    }
}
