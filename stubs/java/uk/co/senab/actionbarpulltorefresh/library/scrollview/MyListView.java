// Stand-in for the ActionBar-PullToRefresh fork (not served): a ListView that pages. Scrolling to the
// last row asks the OnRefreshListener for the next page; a CommonFooter shows the paging state, and a list
// refreshed after its last page pages again.
package uk.co.senab.actionbarpulltorefresh.library.scrollview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
    /** 0 idle, 1 loading, 2 failed, 3 no more pages. */
    private int loading_status = CommonFooter.STATE_IDLE;
    private String loadingUrl;
    private int maxNumPerPage = 10;
    private boolean needLoadMore = true;
    private CommonFooter footer;
    private OnRefreshListener onRefreshListener;
    private OnScrollListener outerScrollListener;
    private ListAdapter observed;
    private int rows;
    /** A list refreshed after its end (its rows replaced by a first page, fewer than before) pages again. */
    private final DataSetObserver refreshed = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (observed.getCount() < rows && loading_status == CommonFooter.STATE_END) onLoadStop();
            rows = observed.getCount();
        }
    };

    public MyListView(Context context) {
        this(context, null);
    }

    public MyListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new CommonFooter(context);
        super.setOnScrollListener(this);
    }

    public void initListView(Context context, int startIndex, int maxNumPerPage) {
        this.maxNumPerPage = maxNumPerPage;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
        footer.setVisibility(GONE);
        if (observed != null) observed.unregisterDataSetObserver(refreshed);
        observed = adapter;
        rows = adapter == null ? 0 : adapter.getCount();
        if (adapter != null) adapter.registerDataSetObserver(refreshed);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    public void setOnReloadListener(CommonFooter.OnReloadListener listener) {
        footer.setOnReloadListener(listener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    public void setMaxNumPerPage(int maxNumPerPage) {
        this.maxNumPerPage = maxNumPerPage;
    }

    public int getMaxNumPerPage() {
        return maxNumPerPage;
    }

    public void setNeedLoadMore(boolean needLoadMore) {
        this.needLoadMore = needLoadMore;
    }

    public void showFooter(boolean show) {
        footer.setVisibility(show ? VISIBLE : GONE);
    }

    public CommonFooter getFooter() {
        return footer;
    }

    public int getLoading_status() {
        return loading_status;
    }

    public String getLoadingUrl() {
        return loadingUrl;
    }

    public void onLoadStart(String url) {
        onLoadStart(url, null);
    }

    public void onLoadStart(String url, String msg) {
        loadingUrl = url;
        setStatus(CommonFooter.STATE_LOADING, msg);
    }

    public void onLoadStop() {
        onLoadStop(null);
    }

    public void onLoadStop(String msg) {
        loadingUrl = null;
        setStatus(CommonFooter.STATE_IDLE, msg);
        footer.setVisibility(GONE);
    }

    public void onLoadFail() {
        onLoadFail(null);
    }

    public void onLoadFail(String msg) {
        loadingUrl = null;
        setStatus(CommonFooter.STATE_FAIL, msg);
    }

    public void onLoad2End() {
        onLoad2End(null);
    }

    public void onLoad2End(String msg) {
        loadingUrl = null;
        setStatus(CommonFooter.STATE_END, msg);
    }

    private void setStatus(int status, String msg) {
        loading_status = status;
        footer.setState(status, msg);
        footer.setVisibility(needLoadMore ? VISIBLE : GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (outerScrollListener != null) outerScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        int dataCount = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        if (needLoadMore && onRefreshListener != null && dataCount > 0 && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && loading_status == CommonFooter.STATE_IDLE) {
            onRefreshListener.onScrollToBottom();
        }
    }
}
