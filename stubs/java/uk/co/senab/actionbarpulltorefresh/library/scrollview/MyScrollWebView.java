// Stand-in for the ActionBar-PullToRefresh fork (not served): a WebView that reports its scrolling and can
// sit in a PullToRefreshLayout.
package uk.co.senab.actionbarpulltorefresh.library.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class MyScrollWebView extends WebView {
    public interface OnScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private OnScrollChangedCallback onScrollChangedCallback;
    private OnRefreshListener onRefreshListener;

    public MyScrollWebView(Context context) {
        super(context);
    }

    public MyScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.onScrollChangedCallback = callback;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public OnRefreshListener getOnRefreshListener() {
        return onRefreshListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedCallback != null) onScrollChangedCallback.onScroll(l, t, oldl, oldt);
    }
}
