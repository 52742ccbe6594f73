/*
 * Shows a logistics tracking web page inside this screen. onInitView binds the views and sets up
 * the WebView. onInitData sets the title, reads the "view_logistics" intent extra as the URL,
 * installs the clients and loads the page, so it needs the views already bound. While the page
 * loads, a progress bar takes the WebView's place. The back key steps through the WebView's page
 * history before it leaves the screen.
 */
package com.selbemex.crafter.sgk_shop.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.XUtils;

public class ActivityShopViewLogistics  extends BaseActivity {
    private ProgressBar loading;
    private ImageView iv_left_back;
    private TextView tv_top_title;
    private WebView logistics_webview;
    private String url;
    @Override
    protected void onInitView() {
        loading = (ProgressBar) findViewById(R.id.loading);
        iv_left_back = (ImageView) findViewById(R.id.iv_left_back);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        logistics_webview = (WebView) findViewById(R.id.logistics_webview);
        // Settings are applied once, right after the WebView is found, so they take effect before
        // any page is loaded.
        setWebViewAttr();
    }

    /**
     * 设置WebView属性
     */
    private void setWebViewAttr() {
        logistics_webview.getSettings().setUseWideViewPort(true);// 支持页面的viewport设置
        logistics_webview.getSettings().setSupportZoom(true);// 支持缩放，默认为true。
        logistics_webview.getSettings().setBuiltInZoomControls(false);
        logistics_webview.getSettings().setJavaScriptEnabled(true);//设置支持javascript
        // setMixedContentMode only exists from API 21, so older devices skip the call and keep
        // their default mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            logistics_webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        logistics_webview.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        String userAgentString = logistics_webview.getSettings().getUserAgentString();
        // The app's version is put in front of the stock agent, e.g. version "1.2.0" and code 12
        // give "1.2.0_12-Mozilla/5.0 ...".
        String newUserAgent = PackageUtil.getVersion(mContext)+"_"+PackageUtil.getVersionCode(mContext)+"-"+userAgentString;
        //在user-agent标识中添加客户端版本名和版本号
        logistics_webview.getSettings().setUserAgentString(newUserAgent);
    }

    @Override
    protected void onInitData() {
        tv_top_title.setText("查看物流");
        // The URL comes only from this extra and is stored in the field before setWebViewShow
        // loads it.
        url = getIntent().getStringExtra("view_logistics");
        setWebViewShow();
    }

    private void setWebViewShow(){
        logistics_webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) { // 证书无效时取消加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each link is loaded in this same WebView, and returning true tells the WebView
                // that the app has handled the navigation.
                view.loadUrl(url);
                return true;
            }
        });

        logistics_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Progress runs up to 100, so a callback at 40 shows the bar and hides the page,
                // and only 100 swaps them back.
                if (progress >= 100) {
                    loading.setVisibility(View.GONE);// 隐藏进度条
                    logistics_webview.setVisibility(View.VISIBLE);
                    logistics_webview.requestFocus();
                } else {
                    // 显示进度条
                    loading.setVisibility(View.VISIBLE);
                    logistics_webview.setVisibility(View.GONE);
                }
                // Logs every progress callback under the tag "aaa".
                LogUtil.i("aaa", "progress>>>>" + progress);
            }
        });
        logistics_webview.loadUrl(url);
    }

    @Override
    protected void onSetListener() {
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
        // Only the back arrow is registered in onSetListener, so any other view id does nothing
        // here.
        if(v.getId() == R.id.iv_left_back){
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes to the previous page, and only when there is none does the base
        // class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && logistics_webview.canGoBack()) {
            logistics_webview.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停应用程序时执行如下代码
        logistics_webview.reload();
        logistics_webview.stopLoading();
        XUtils.unregisterFeedbackShake();
    }
    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy. After this the
        // WebView must not be used again.
        logistics_webview.stopLoading();
        logistics_webview.destroy();
        super.onDestroy();
    }
}
