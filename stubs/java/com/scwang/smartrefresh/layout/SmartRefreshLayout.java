// Stand-in for SmartRefreshLayout (not served): wraps one content view; a pull at its top refreshes,
// a pull at its bottom loads more, until finishLoadMoreWithNoMoreData().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private View header;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private int footerHeightDp = 60;
    private boolean footerTranslationContent = true;
    private float downY = Float.NaN;
    private final int threshold;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(View header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
        return this;
    }

    /**
     * The height is only stored and no footer is shown or sized here, unlike SmartRefreshLayout.
     */
    public SmartRefreshLayout setFooterHeight(float heightDp) {
        this.footerHeightDp = (int) heightDp;
        return this;
    }

    /**
     * The setting is only stored and the content never moves with a footer here.
     */
    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        this.footerTranslationContent = enabled;
        return this;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loadingMore;
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        refreshing = true;
        noMoreData = false;
        if (header != null) header.setVisibility(VISIBLE);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        return true;
    }

    public boolean autoLoadMore() {
        if (loadingMore || noMoreData || refreshing) return false;
        loadingMore = true;
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once, while SmartRefreshLayout animates it away.
        refreshing = false;
        if (header != null) header.setVisibility(GONE);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loadingMore = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loadingMore = false;
        noMoreData = true;
        return this;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(downY) && content != null) {
            float dy = ev.getY() - downY;
            if (dy > threshold / 4 && !content.canScrollVertically(-1)) return true;
            if (dy < -threshold / 4 && !content.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            if (dy >= threshold) autoRefresh();
            else if (dy <= -threshold) autoLoadMore();
            downY = Float.NaN;
        }
        return true;
    }
}
