/*
 * Shows a shop qualification page in a WebView, loading the URL passed as the
 * store_qualification_type extra and hiding the spinner once the page finishes. It reuses the
 * logistics web layout and finds its views in onInitView, which must run before onInitData uses
 * them.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;

/**
 * 店铺资质：网页显示店铺的营业执照等资质，地址由店铺首页传入（store_qualification_type）
 */
public class ActivityShopStoreQualifications extends BaseActivity {

    private ProgressBar loading;
    private ImageView iv_left_back;
    private TextView tv_top_title;
    private WebView webView;

    @Override
    protected void onInitView() {
        loading = (ProgressBar) findViewById(R.id.loading);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        webView = (WebView) findViewById(R.id.logistics_webview);
    }

    @Override
    protected void onInitData() {
        tv_top_title.setText("店铺资质");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Nothing shows the spinner again, so later page loads run without it.
                loading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("store_qualification_type"));
    }

    @Override
    protected void onSetListener() {
        // The activity itself handles clicks; onClick reacts only to the back arrow, by finishing.
        iv_left_back.setOnClickListener(this);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_shop_view_logistics;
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
        if (v.getId() == R.id.iv_left_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown, so it stops loading and
        // releases its resources.
        webView.destroy();
        super.onDestroy();
    }
}
