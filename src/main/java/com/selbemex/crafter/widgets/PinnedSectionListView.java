/*
 * Draws a copy of the current section's header row at the top of the list once the real header has
 * scrolled off. dispatchDraw lets the list draw first and then finds the section through an
 * adapter unwrapped from HeaderViewListAdapter. It builds and measures a header view only when the
 * section changes, then paints it at the top padding, pushed up as the next header approaches.
 * pinnedPosition holds the shared state: -1 means nothing is pinned.
 */
package com.selbemex.crafter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;

/**
 * 分组标题悬停的分页列表：当前分组的标题行滚出顶部后画在列表顶部
 */
public class PinnedSectionListView extends MyListView {
    /**
     * The adapter must implement this for any pinning to happen; with any other adapter both
     * findCurrentSectionPosition and dispatchDraw do nothing.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /** 该类型的行是否为可悬停的分组标题 */
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * Reused across frames and rebuilt only when the pinned section changes; its position is
     * applied by canvas translation, not layout.
     */
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private PinnedSectionListAdapter pinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /** 第一个可见行所属分组的标题位置（适配器中的位置），没有时为 -1 */
    public int findCurrentSectionPosition() {
        PinnedSectionListAdapter adapter = pinnedAdapter();
        if (adapter == null) return -1;
        // Converts the list position to an adapter position by removing header views; while a list
        // header is the first visible row this is negative, the loop never runs, and the result is
        // -1.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        // Walks backward from the first visible row, capped at the last adapter row. With 1 header
        // and first visible position 5, it starts at 4; if rows 4 and 3 are plain and row 2 is a
        // header, it returns 2.
        for (int pos = Math.min(first, adapter.getCount() - 1); pos >= 0; pos--) {
            if (adapter.isItemViewTypePinned(adapter.getItemViewType(pos))) return pos;
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        PinnedSectionListAdapter adapter = pinnedAdapter();
        if (adapter == null || getChildCount() == 0) return;
        int section = findCurrentSectionPosition();
        View firstChild = getChildAt(0);
        // When the section header is itself the first visible row and its top has not gone above
        // the padding, the real row is fully shown, so nothing is pinned.
        boolean firstIsSection = section == getFirstVisiblePosition() - getHeaderViewsCount()
                && firstChild.getTop() >= getPaddingTop();
        if (section < 0 || firstIsSection) {
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // The old view is offered as convertView only while a section is still pinned; after a
            // reset to -1, the adapter is asked for a fresh view.
            pinnedView = adapter.getView(section, pinnedPosition == -1 ? null : pinnedView, this);
            // The width is fixed to the list's content width and the height is unspecified, so the
            // header takes its natural height.
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(widthSpec, heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        // 下一个分组标题顶上来时把悬停标题推上去
        int offset = 0;
        // Scans from the second visible child for the next header row; only the first one found
        // counts. With a pinned height of 40 and the next header's top at 25, offset becomes -15
        // and the pinned header is drawn 15px higher.
        for (int i = 1; i < getChildCount(); i++) {
            int pos = getFirstVisiblePosition() + i - getHeaderViewsCount();
            if (pos >= 0 && pos < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(pos))) {
                int top = getChildAt(i).getTop();
                if (top < pinnedView.getHeight()) offset = top - pinnedView.getHeight();
                break;
            }
        }
        int save = canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedView.draw(canvas);
        canvas.restoreToCount(save);
    }

    /** 当前悬停的分组标题位置，没有悬停时为 -1 */
    public int getPinnedPosition() {
        return pinnedPosition;
    }
}
