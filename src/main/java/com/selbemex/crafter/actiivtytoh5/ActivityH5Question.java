/*
 * Shows a questionnaire web page in a WebView with the login cookie applied, and closes itself
 * when the page reports a successful submission. onInitData reads the "questionUrl" extra and
 * copies the sgkv3_uid cookie for that URL before onSetListener loads the page. The page reports
 * its result as JSON through custom.JSCallOCStartGame.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.LogUtil;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:问卷调查
 */
public class ActivityH5Question extends BaseActivity {
    private ImageView ivClose;
    private WebView mWebView;
    /**
     * Null when the extra is absent; in that case no page is loaded and no bridge is added.
     */
    private String questionUrl;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_question_info_h5;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onInitData() {
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持放大缩小  双击缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();

        questionUrl = getIntent().getStringExtra("questionUrl");

        setCookie();
    }


    //设置Cookie 登录使用
    public void setCookie() {
        CookieStore cookieStore = AsyncHttpUtil.getCookieStore();
        List<Cookie> cookies = cookieStore.getCookies();
        if (!cookies.isEmpty()) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (cookie.getName().equals("sgkv3_uid")) {
                    String cookieValue = cookie.getName() + "=" + cookie.getValue();
                    cookieManager.setCookie(this.questionUrl, cookieValue);
                    LogUtil.i("cookieString", cookie.getName());
                    break;
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onSetListener() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // The bridge exists only when a page was loaded.
        if (!TextUtil.isEmpty(questionUrl)) {
            mWebView.loadUrl(questionUrl);
            mWebView.addJavascriptInterface(new JsInterface(), "custom");
        }
    }

    private class JsInterface {
        /**
         * Expects JSON such as {"status":1}, which shows a toast and closes the screen. Any other
         * status shows the "msg" field. An empty string is ignored, and a missing key throws
         * JSONException out of the bridge call.
         */
        @JavascriptInterface
        public void JSCallOCStartGame(String s) throws JSONException {

            Log.i("TAG", "提交问卷return value==" + s);

            if (!TextUtils.isEmpty(s)) {
                JSONObject jsonObject = new JSONObject(s);
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }
}
