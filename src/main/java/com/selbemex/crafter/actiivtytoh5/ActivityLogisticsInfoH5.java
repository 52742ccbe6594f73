/*
 * Shows an order's logistics tracking in a WebView. onInitData builds a shipping query from
 * ConstantsPayApi.URL_ORDER_SHIPPING, the intent's order_id and "do=look"; AsyncTaskInfo fetches
 * it and, when the response status is true, loads the URL it returns. shouldOverrideUrlLoading
 * handles links from the page: an "sgk" scheme whose authority contains "close" acts as back, a
 * "kuaidi100" link copies its num parameter to the clipboard, and http(s) links load in place.
 * webSite holds the last URL from either path.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.ConstantsPayApi;
import com.selbemex.crafter.shop.PromptManager;
import com.selbemex.crafter.shop.bean.OrderDeliveryBean;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

/**
 * 类描述：查看物流信息
 */
public class ActivityLogisticsInfoH5 extends BaseActivity {
    private String order_id = "";
    private WebView mWebView;
    public static final String HTTP_PR = "https://www.shop.example/index.php?";
    /**
     * Last URL taken from the server response or from a clicked link; an empty value stops the
     * response handler from loading.
     */
    private String webSite;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_order_logistics_info_h5;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView tvTitle = (TextView) this.findViewById(R.id.commcon_title);
        tvTitle.setText("查看物流信息");
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        swipeRefreshLayout.setEnabled(false);
        mWebView = (WebView) this.findViewById(R.id.wv_cooperation);
        String updateApp = mWebView.getSettings().getUserAgentString();
        //在UA后追加App版本标识
        mWebView.getSettings().setUserAgentString(updateApp + " SGKBrowser/" + PackageUtil.getVersion(mContext));
    }

    @Override
    protected void onInitData() {
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        order_id = getIntent().getStringExtra("order_id");
        // With order_id "123" this is URL_ORDER_SHIPPING followed by "&order_id=123&do=look".
        String orderInfoUrl = ConstantsPayApi.URL_ORDER_SHIPPING + "&order_id=" + order_id + "&do=look";
        AsyncTaskInfo(orderInfoUrl);
    }

    @Override
    protected void onSetListener() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webSite = url;
                Uri uri = Uri.parse(url);
                if (uri.getScheme().equals("sgk") && uri.getAuthority().contains("close")) {
                    onBackPressed();
                    return true;
                }
                if (uri.getScheme().equals("kuaidi100")) {
                    String num = uri.getQueryParameter("num");
                    if (!TextUtils.isEmpty(num)) {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(num);
                        ToastUtil.show(mContext, "已复制到剪切板");
                    }
                    return true;
                }
                // Returning false lets the WebView load http and https links itself; any other
                // scheme is consumed and nothing opens.
                return !url.startsWith("http");
            }
        });
        // 设置加载进度的监听
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * AsyncHttpClient网络请求-订单物流信息
     */
    protected void AsyncTaskInfo(String url) {
        // The progress dialog opens in onStart and closes in onFinish, which runs after success or
        // failure; a failure shows no further message.
        AsyncHttpUtil.doGet(mContext, url, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                PromptManager.showProgressDialog(mContext, getString(R.string.order_info_geting));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                PromptManager.closeProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A null body, an unparseable body and a false status each end in their own toast
                // and leave the WebView empty.
                if (responseString != null) {
                    OrderDeliveryBean bean = JsonParseUtil.parseBean(responseString, OrderDeliveryBean.class);
                    if (bean != null) {
                        if (bean.isStatus()) {
                            webSite = bean.getUrl();
                            if (mWebView != null) {
                                if (!isHttpProtocol()) return;
                                mWebView.loadUrl(webSite);
                            }
                        } else {
                            ToastUtil.show(mContext, bean.getMsg());
                        }
                    } else {
                        ToastUtil.show(mContext, R.string.http_rsp_parse_error);
                    }
                } else {
                    ToastUtil.show(mContext, R.string.http_rsp_is_null);
                }
            }
        });
    }

    /**
     * True when webSite holds any text; the scheme itself is not examined.
     */
    private boolean isHttpProtocol() {
        return !TextUtils.isEmpty(webSite);
    }

}
