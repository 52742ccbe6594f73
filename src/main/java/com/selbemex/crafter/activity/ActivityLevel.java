/*
 * Shows the user's level page, loaded from the SgkRequestAPI.GET_USER_LEVEL address, in a
 * full-screen WebView. The WebViewClient keeps every followed link inside that same view. The back
 * image routes through onClick to the normal back behaviour. While the activity is resumed, XUtils
 * shake feedback is registered, and it is unregistered again on pause.
 */
package com.selbemex.crafter.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.utils.XUtils;

public class ActivityLevel extends BaseActivity {
    WebView webView = null;
    @Override
    protected void onInitView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.loadUrl(SgkRequestAPI.GET_USER_LEVEL);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onSetListener() {
        // Only the back image gets a listener, so onClick only needs to check for img_back.
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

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
            this.onBackPressed();
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_level;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so each registration on resume is matched by an
        // unregister when the activity leaves the foreground.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
