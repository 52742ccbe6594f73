/*
 * Base for activities that show one web page. onInitView finds the WebView and applies the shared
 * settings, then calls the subclass hook beforeInitWebView, and finally loads getUrl. Subclasses
 * that add their own views override onInitView and call super afterwards, and the WebView is torn
 * down in onDestroy.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.PackageUtil;

/**
 * 只显示一个网页的页面的基类：子类给出地址（getUrl），可在加载前调整 WebView（beforeInitWebView）。
 */
public abstract class BaseWebActivity extends BaseActivity {

    protected WebView mWebView;

    /** 加载前对 WebView 的额外设置 */
    protected abstract void beforeInitWebView();

    /** 要加载的地址，为空时不加载 */
    protected abstract String getUrl();

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    protected void onInitView() {
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Keeps the default agent and appends the marker and app version, so the server sees both.
        settings.setUserAgentString(settings.getUserAgentString() + " SGKBrowser/" + PackageUtil.getVersion(mContext));
        if (Build.VERSION.SDK_INT >= 21) {
            // The mixed-content setting exists from API 21 on; there, http content inside https
            // pages is refused.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        // Runs after the defaults so that subclass changes such as setCacheModel override them,
        // and before loading so that they apply to the first request.
        beforeInitWebView();
        loadUrl(getUrl());
    }

    /** 设置 WebView 的缓存方式，取值同 WebSettings.setCacheMode */
    protected void setCacheModel(int cacheMode) {
        mWebView.getSettings().setCacheMode(cacheMode);
    }

    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first; the activity closes only when there is no
        // history.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    @Override
    protected void onUnRegisterReceiver() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
