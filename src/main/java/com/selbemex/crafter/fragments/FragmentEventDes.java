/*
 * Shows an event page from the url argument in a scrolling WebView, with pull-to-refresh and a
 * bottom bar holding a join button. The event_status argument picks the button image, and of the
 * three handled values only "1" enables it. A click opens publishing for event_id when the user is
 * logged in and the login screen otherwise. onInitData uses mWebView, loading and
 * mPullToRefreshLayout, so it depends on onInitView having set them first. The progress callback
 * swaps the loading bar and the page and ends the pull spinner when loading reaches 100.
 */
package com.selbemex.crafter.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.selbemex.crafter.R;
import com.selbemex.crafter.fragments.base.BaseFragment;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PullToRefreshUtils;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.widgets.poppyview.PoppyViewHelper;
import com.umeng.analytics.MobclickAgent;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.scrollview.MyScrollWebView;

/**
 * 活动详情网页界面
 */
public class FragmentEventDes extends BaseFragment implements OnRefreshListener {
    private MyScrollWebView mWebView;
    private ImageView  mUpEventView;
    private ProgressBar loading;
    /**
     * Held as a string and compared with "0", "1" and "2" in onInitView.
     */
    private String event_status;//0即将开始1正在进行2已结束

    private String event_id;
    private String url;
    private PullToRefreshLayout mPullToRefreshLayout = null;
    @Override
    protected int getFragmentLayout() {
        return R.layout.sgk_fragment_event_des_web_view;
    }

    @Override
    protected void onInitView() {

        // Reads the arguments bundle; an absent event_status leaves the button as the layout
        // defines it.
        Bundle bundle = getArguments();
        event_status = bundle.getString("event_status");
        event_id = bundle.getString("event_id");

        loading = (ProgressBar) findViewById(R.id.loading);

        mWebView = (MyScrollWebView) findViewById(R.id.webview_content);
        mWebView.setOnRefreshListener(this);
        // The bar sits at the bottom and is tied to the web view's scrolling.
        PoppyViewHelper poppyViewHelper = new PoppyViewHelper(getActivity(),PoppyViewHelper.PoppyViewPosition.BOTTOM);
        View poppy = findViewById(R.id.sgk_opus_poppyview);
        poppyViewHelper.setmPoppyView(poppy);
        poppyViewHelper.createPoppyViewOnScrollWebView(mWebView);

        mUpEventView = (ImageView) poppy.findViewById(R.id.iv_opus_up);

        mUpEventView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SgkUserInfoUtil.userHasLogin(context)) {
                    MobclickAgent.onEvent(context, "click_participate_event");
                    // Passes event_id so the publish screen is linked to this event.
                    GoToOtherActivity.gotoPublishCircle(getActivity(), true, false, event_id);
                } else {
                    GoToOtherActivity.goToLogin((Activity) context);
                }
            }
        });

        // A status other than "0", "1" or "2" keeps the button's layout image and enabled state.
        if (!TextUtils.isEmpty(event_status)) {
            if ("0".equals(event_status)) {
                mUpEventView.setImageResource(R.drawable.sgk_event_prepare_bt);
                mUpEventView.setEnabled(false);
            } else if ("1".equals(event_status)) {
                mUpEventView.setImageResource(R.drawable.sgk_event_join_bt);
                mUpEventView.setEnabled(true);
            } else if ("2".equals(event_status)) {
                mUpEventView.setImageResource(R.drawable.sgk_event_over_bt);
                mUpEventView.setEnabled(false);
            }
        }
        mPullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.sgk_opus_web_ptr_layout);
        PullToRefreshUtils.initPullToRefreshScene(getActivity(),mPullToRefreshLayout);
    }



    @Override
    protected void onAdapterLayout() {

     }

    @Override
    protected void onSetListener() {

    }

    @Override
    protected void onInitData() {
        // Stored in the field so onRefreshStarted can reload the same page.
        url = getArguments().getString("url");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override //保证webview跳转时事件也可以在应用内执行
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("", "shouldOverrideUrlLoading, url = " + url);
                // Loads each followed link in this same WebView and returns true, so navigation
                // stays inside the app.
                view.loadUrl(url);
                return true;
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Cancelling stops the page load whenever the certificate check fails.
                handler.cancel();
            }
        });

        // 显示进度条
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 60 keeps the page hidden behind the loading bar, and
                // progress 100 shows it and ends any pull-to-refresh spinner.
                if (newProgress >= 100){
                    loading.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.requestFocus();
                    mPullToRefreshLayout.setRefreshComplete();
                }else {
                    loading.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
            }
        });

        mWebView.getSettings().setBuiltInZoomControls(false);//不显示缩放按钮
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed-content mode exists only from API 21, so older devices skip this setting.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.loadUrl(url);

    }

    @Override
    public void onScrollToBottom() {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onRefreshStarted(View view) {
        // Reloads the argument url; the progress callback ends the spinner once loading reaches
        // 100.
        mWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }
}
