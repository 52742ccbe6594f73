// Stand-in for the ActionBar-PullToRefresh fork (not served): a layout that turns a pull-down on its
// scrolled-to-top child (MyListView, MyScrollWebView or any view) into a refresh, shown by a bar at its top.
package uk.co.senab.actionbarpulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyListView;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyScrollWebView;

public class PullToRefreshLayout extends FrameLayout {
    private final ProgressBar headerBar;
    private boolean refreshing;
    private boolean pullable = true;
    private float downY = -1;
    private final int threshold;
    private OnRefreshListener onRefreshListener;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        threshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        headerBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        headerBar.setIndeterminate(true);
        headerBar.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP);
        headerBar.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(headerBar);
    }

    /** Set by PullToRefreshUtils: whether a pull on the children starts a refresh. */
    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows or hides the refresh bar; does not call the listener (the caller starts the load itself). */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        headerBar.setVisibility(refreshing ? VISIBLE : GONE);
        if (headerBar.getParent() == null) addView(headerBar);
        headerBar.bringToFront();
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    /** The pull the user makes: shows the bar and tells the listener of the child that was pulled. */
    public void startRefreshByPull() {
        if (refreshing) return;
        View target = getTarget();
        OnRefreshListener listener = findListener(target);
        setRefreshing(true);
        if (listener != null) listener.onRefreshStarted(target);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerBar) return child;
        }
        return null;
    }

    private OnRefreshListener findListener(View view) {
        if (onRefreshListener != null) return onRefreshListener;
        if (view instanceof MyListView) return ((MyListView) view).getOnRefreshListener();
        if (view instanceof MyScrollWebView) return ((MyScrollWebView) view).getOnRefreshListener();
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                OnRefreshListener l = findListener(group.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullable || refreshing) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View target = getTarget();
                downY = (target == null || !target.canScrollVertically(-1)) ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                return downY >= 0 && ev.getY() - downY > threshold / 4;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP && downY >= 0) {
            if (ev.getY() - downY >= threshold) startRefreshByPull();
            downY = -1;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            downY = -1;
        }
        return true;
    }
}
