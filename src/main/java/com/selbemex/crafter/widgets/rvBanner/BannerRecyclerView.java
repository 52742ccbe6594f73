/*
 * A RecyclerView that snaps one page at a time with PagerSnapHelper and tracks the current page in
 * currentItem. When scrolling settles, updateCurrent reads the first fully visible position from a
 * LinearLayoutManager and notifies every OnPageChangeListener if the page changed. setCurrentItem
 * jumps to a page and notifies the listeners directly. Auto-run posts autoRunTask on the main
 * thread every three seconds, moving to the next page and wrapping to 0 after the last one. The
 * task is restarted on attach and in setBannerAdapter, and removed on detach.
 */
package com.selbemex.crafter.widgets.rvBanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 整页翻动的横向轮播：翻到新的一页时通知 OnPageChangeListener；可自动轮播
 */
public class BannerRecyclerView extends RecyclerView {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Caches each lookup by id. An id that is not in the row yields null and is looked up
         * again on the next call.
         */
        public View getView(int id) {
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            return v;
        }
    }

    public abstract static class BannerAdapter<VH extends BannerViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract VH onCreateView(ViewGroup parent, int viewType);

        @NonNull
        @Override
        public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return onCreateView(parent, viewType);
        }

        /** 列表位置对应的轮播图序号 */
        public int getBannerPosition(int adapterPosition) {
            int count = getItemCount();
            // Maps a list position onto an item index by modulo; with 5 items, position 12 gives
            // 2. Returns 0 for an empty adapter instead of dividing by zero.
            return count == 0 ? 0 : adapterPosition % count;
        }
    }

    private static final long AUTO_RUN_INTERVAL = 3000;
    private final List<OnPageChangeListener> pageListeners = new ArrayList<>();
    /**
     * Bound to the main looper so the task always runs on the UI thread, where scrolling must
     * happen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentItem = 0;
    private boolean autoRun = true;
    private final Runnable autoRunTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            // With zero or one item there is nothing to rotate, but the task still reschedules
            // itself below.
            if (adapter != null && adapter.getItemCount() > 1) {
                // With 4 items and currentItem 3, the next target is 0. currentItem itself changes
                // later, when the smooth scroll settles and updateCurrent runs.
                smoothScrollToPosition((currentItem + 1) % adapter.getItemCount());
            }
            // Reposting keeps the loop alive until setAutoRun or onDetachedFromWindow removes the
            // task.
            handler.postDelayed(this, AUTO_RUN_INTERVAL);
        }
    };

    public BannerRecyclerView(Context context) {
        this(context, null);
    }

    public BannerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Snaps each fling or drag to exactly one item, which gives page-by-page movement.
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so listeners fire once per settled page rather
                // than during the scroll.
                if (newState == SCROLL_STATE_IDLE) updateCurrent();
            }
        });
    }

    private void updateCurrent() {
        LayoutManager lm = getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) return;
        int pos = ((LinearLayoutManager) lm).findFirstCompletelyVisibleItemPosition();
        // When no item is fully visible, for example when an item is wider than the list, the
        // first partly visible item is used instead.
        if (pos == NO_POSITION) pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        if (pos != NO_POSITION && pos != currentItem) {
            currentItem = pos;
            for (OnPageChangeListener l : pageListeners) l.onPageSelected(pos);
        }
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        setAdapter(adapter);
        currentItem = 0;
        // Reapplies the current flag so the three-second delay starts over for the new data.
        setAutoRun(autoRun);
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageListeners.add(listener);
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
        // Removing first keeps at most one task pending, so repeated calls never speed up the
        // rotation.
        handler.removeCallbacks(autoRunTask);
        if (autoRun) handler.postDelayed(autoRunTask, AUTO_RUN_INTERVAL);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int position) {
        // Listeners are notified at once instead of waiting for a scroll-state change.
        scrollToPosition(position);
        if (position != currentItem) {
            currentItem = position;
            for (OnPageChangeListener l : pageListeners) l.onPageSelected(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts rotation after a reattach, since detaching removed the pending task.
        setAutoRun(autoRun);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the posted task so it stops running once the view is detached.
        handler.removeCallbacks(autoRunTask);
        super.onDetachedFromWindow();
    }
}
