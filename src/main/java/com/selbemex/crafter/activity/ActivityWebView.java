/*
 * Shows a web page named by the "url" and "title" extras inside a WebView, with an optional hidden
 * header ("hidde_top") and an optional share button ("needShare"). onInitView sets up the header
 * and the WebView settings. onInitData reads needShare and views set there, so it must run
 * afterwards; it wires the share click and the WebView clients, copies matching cookies from the
 * app's HTTP cookie store into the WebView cookie manager for the page URL, then loads the page.
 * The back key walks the WebView history before leaving. Pausing reloads and then stops loading,
 * and destroying stops and releases the WebView.
 */
package com.selbemex.crafter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class ActivityWebView extends BaseActivity {

    private WebView mWebView;
    private TextView mTextViewTitle;
    private View top;
    private String url;
    /**
     * Set from the "hidde_top" extra; true hides the whole header view.
     */
    private boolean topViewHidden = false;
    private ProgressBar loading;
    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_web_view;
    }

    /**
     * Set in onInitView from the "needShare" extra and read again in onInitData.
     */
    private boolean needShare;
    private ImageView img_layout_common_top_left;
    private ImageView img_layout_common_top_right;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onInitView() {
        findViewById(R.id.iv_back_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        top = findViewById(R.id.view_top);
        topViewHidden = getIntent().getBooleanExtra("hidde_top",false);

        needShare = getIntent().getBooleanExtra("needShare", false);
        if (topViewHidden) top.setVisibility(View.GONE);
        else top.setVisibility(View.VISIBLE);
        img_layout_common_top_left = (ImageView) findViewById(R.id.img_layout_common_top_left);
        img_layout_common_top_right = (ImageView) findViewById(R.id.img_layout_common_top_right);
        img_layout_common_top_left.setVisibility(View.GONE);
        if(needShare){
            img_layout_common_top_right.setVisibility(View.VISIBLE);
            img_layout_common_top_right.setImageResource(R.drawable.sgk_sgq_icon_share_white);
        }else{
            // INVISIBLE rather than GONE keeps the button's space in the header.
            img_layout_common_top_right.setVisibility(View.INVISIBLE);
        }
        mTextViewTitle = (TextView) findViewById(R.id.tv_header_titel);
        loading = (ProgressBar) findViewById(R.id.loading);

        mWebView = (WebView) findViewById(R.id.webview_content);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API level 21.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);  // 使用软件绘制
        /**
         * 设置默认webview的 userAgent
         */
        String userAgent = mWebView.getSettings().getUserAgentString();
        // Prefixes the default agent with version name, "_", version code and "-". For example,
        // name 2.1 and code 35 give "2.1_35-" followed by the original string.
        String ua = PackageUtil.getVersion(mContext)+"_"+PackageUtil.getVersionCode(mContext)+"-"+userAgent;
        mWebView.getSettings().setUserAgentString(ua);
    }

    @Override
    protected void onInitData() {
        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if(needShare){
            img_layout_common_top_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the url field at click time and appends "&share=1", so "…?id=7"
                    // becomes "…?id=7&share=1".
                    String url1 = url + "&share=1";
                    GoToOtherActivity.goToShare(ActivityWebView.this, " 全民翻翻乐，越翻越快乐！", "http://other.selbemex.com/images/sgk_main_h5_logo.png?t=1",
                            url1, "", "100%中奖，翻到什么送什么！我在全民翻翻乐赚翻了，手工客等你来翻牌！", 5);
                }
            });
        }
        mTextViewTitle.setText(title);
        /**
         * 设置webviewclient
         */
        mWebView.setWebViewClient(new WebViewClient() {
        	
        	// Any SSL error cancels that load, so the page is not shown.
        	@Override
        	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        		handler.cancel();
        	}
        	
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("", "shouldOverrideUrlLoading, url = " + url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap loadedUrl) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The spinner stays visible and the WebView hidden until progress reaches 100.
                if(newProgress >= 100){
                    loading.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                    mWebView.requestFocus();
                }else{
                    loading.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                }
                LogUtil.i("aaa","progress>>>>" + newProgress );
            }
        });

        // 获取cookie，同步到webview的cookie管理器里面
        CookieStore cookieStore = AsyncHttpUtil.getCookieStore();
        // Taken from the app's shared HTTP client, so pages see the same cookies as the app's
        // network requests.
        List<Cookie> cookies = cookieStore.getCookies();
        // 获得cookie里面的信息
        if (!cookies.isEmpty()) {

            // 同步现在的webview的cookieManager，
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Clears all existing WebView cookies first, so only the matching store cookies are
            // left.
            cookieManager.removeAllCookie();
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                // Skips cookies whose domain or secure flag don't fit the page URL.
                if (!cookieMatchesUrl(cookie, url)) {
                    continue;
                }
                // Only name=value is passed, so the manager scopes each cookie to url and drops
                // domain, path and expiry.
                String cookieString = cookie.getName() + "=" + cookie.getValue();
                cookieManager.setCookie(url, cookieString);
                LogUtil.i("cookieString", cookie.getName());
            }
            // 同步
            CookieSyncManager.getInstance().sync();
        }
        mWebView.getSettings().setLoadsImagesAutomatically(true);
        // LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 加载
        mWebView.loadUrl(url);
        
    }
    /**
     * Returns true when the scheme is https, or is http and the cookie is not secure, and when the
     * host equals the cookie domain or ends with "." plus it. A leading dot is stripped first:
     * ".example.com" matches "m.example.com" but not "badexample.com". A null URL, scheme, host or
     * domain, or an empty domain, gives false.
     */
    private static boolean cookieMatchesUrl(Cookie cookie, String pageUrl) {
        if (pageUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(pageUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String domain = cookie.getDomain();
        if (scheme == null || host == null || domain == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!"https".equals(scheme) && !("http".equals(scheme) && !cookie.isSecure())) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return domain.length() > 0 && (host.equals(domain) || host.endsWith("." + domain));
    }

    /**
     * Sets one cookie string for the current url field after removing session cookies; url is set
     * only in onInitData.
     */
    public void synCookies(Context context, String cookieString) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.setCookie(url,cookieString);// 如果没有特殊需求，这里只需要将session id以"key=value"形式作为cookie即可
        CookieSyncManager.getInstance().sync();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first; only when there is none does the key reach
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSetListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onRegisterReceiver() {
    }

    protected void onResume() {
        super.onResume();
        XUtils.registerFeedbackShake(this);
    }

    protected void onPause() {
        super.onPause();
        // reload() is followed at once by stopLoading(), which cancels that load just after it
        // starts.
        mWebView.reload();
        mWebView.stopLoading();
        XUtils.unregisterFeedbackShake();
    }

    protected void onDestroy() {
        // Loading is stopped and the WebView destroyed before super.onDestroy runs.
        mWebView.stopLoading();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onUnRegisterReceiver() {
    }
}
