// Stand-in for Android-PullToRefresh (com.handmark, not served): a layout around a refreshable view that
// turns a pull at the top (or, in mode BOTH, at the bottom) into OnRefreshListener2 calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final ProgressBar indicator;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY = Float.NaN;
    private final int threshold;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The library shows header and footer loading layouts that move with the finger; this stub
        // shows only an indeterminate horizontal bar pinned to the top or bottom edge.
        indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        indicator.setIndeterminate(true);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void onRefreshComplete() {
        refreshing = false;
        indicator.setVisibility(GONE);
    }

    /** A pull from the top (fromStart) or from the bottom, as the mode allows. */
    public boolean pull(boolean fromStart) {
        if (refreshing || listener == null) return false;
        if (fromStart ? !mode.permitsPullFromStart() : !mode.permitsPullFromEnd()) return false;
        refreshing = true;
        ((LayoutParams) indicator.getLayoutParams()).gravity = fromStart ? Gravity.TOP : Gravity.BOTTOM;
        indicator.setVisibility(VISIBLE);
        if (fromStart) listener.onPullDownToRefresh(this);
        else listener.onPullUpToRefresh(this);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            if (dy > threshold / 4 && !mRefreshableView.canScrollVertically(-1)) return true;
            if (dy < -threshold / 4 && !mRefreshableView.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && !Float.isNaN(downY)) {
            float dy = ev.getY() - downY;
            // The refresh fires only when the finger lifts at least 64dp from where it went down,
            // with no release-to-refresh state or visible pulled header as in the library.
            if (dy >= threshold) pull(true);
            else if (dy <= -threshold) pull(false);
            downY = Float.NaN;
        }
        return true;
    }
}
