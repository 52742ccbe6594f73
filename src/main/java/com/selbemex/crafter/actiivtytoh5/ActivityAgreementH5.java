/*
 * Shows an agreement page in a WebView under a title bar whose back button closes the screen.
 * onInitView finds the views and adds an " SGKBrowser/" tag with the PackageUtil version to the
 * user agent. onInitData configures the WebView and loads the URL passed in the intent.
 * onSetListener installs clients that refuse pages with certificate errors and set the bar title.
 * onInitData relies on mWebView having already been assigned by onInitView.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.PackageUtil;

public class ActivityAgreementH5 extends BaseActivity {

    public static final String HTTP_PR = "https://www.ishougongke.com/index.php?";


    private WebView mWebView;
    private ImageView mIvBack;
    private TextView topTitle;

    /**
     * URL read from the intent in onInitData; it stays null when the extra is absent, and then
     * nothing is loaded.
     */
    private String webSite;
    private LinearLayout ll_webView;

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        topTitle = findViewById(R.id.title_top);
        topTitle.setText("协议");
        mIvBack = findViewById(R.id.img_back);
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setOnClickListener(this);
        ll_webView = (LinearLayout) findViewById(R.id.ll_webView);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_refresh);
        // Turning off the refresh layout means a swipe on the page never starts a refresh.
        mSwipeRefreshLayout.setEnabled(false);
        mWebView = (WebView) findViewById(R.id.wv_cooperation);
        String userAgent = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(userAgent + " SGKBrowser/" + PackageUtil.getVersion(mContext));
    }

    /**
     * Only emptiness is checked, not the scheme, so any non-empty string such as "about:blank" is
     * passed to loadUrl.
     */
    private boolean isHttpProtocol() {
        if (!TextUtils.isEmpty(webSite)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onInitData() {
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 this lets an HTTPS page pull HTTP subresources; the setting does not
            // exist on older versions, hence the guard.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        // The extra key is the same text as HTTP_PR, so callers must put the page URL under that
        // exact string.
        webSite = getIntent().getStringExtra("https://www.ishougongke.com/index.php?");
        if (TextUtils.isEmpty(getIntent().getStringExtra("HJLive"))) {
            // Without an "HJLive" extra, the web container's layout params are replaced by
            // wrap-content RelativeLayout params with zero margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            ll_webView.setLayoutParams(params);
        }
        // An empty or missing URL leaves the WebView blank.
        if (!isHttpProtocol()) {
            return;
        }
        if (mWebView != null) {
            mWebView.loadUrl(webSite);
        }
    }

    @Override
    protected void onSetListener() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不加载页面
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // A non-empty "title" extra wins over the page title, so a screen opened with
                // title "Terms" keeps that text whatever title each loaded page reports.
                String stringExtra = getIntent().getStringExtra("title");
                if(!TextUtils.isEmpty(stringExtra)){
                    topTitle.setText(stringExtra);
                }else{
                    topTitle.setText(title);
                }
            }
        });

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_cooperation_agreement;
    }
}
