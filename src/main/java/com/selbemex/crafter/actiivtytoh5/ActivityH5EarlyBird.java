/*
 * Shows an H5 web page in a WebView, loading the URL passed in the launching Intent under LOAD_URL
 * after copying the app's HTTP client cookies into the WebView cookie store. Link taps are routed
 * by shouldOverrideUrlLoading: "sgk" scheme links open native screens or ask the page for share
 * data, links on the launch host open a new instance of this activity, and all others go to the
 * system viewer. The page sends share content back through the AndroidCallBack JavaScript bridge,
 * which opens the share screen with this activity as listener. onInitView must run before
 * onInitData, because onInitData uses mWebView and tvRightButton.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class ActivityH5EarlyBird extends BaseActivity implements ShareSuccessListener {
    private WebView mWebView;
    private TextView tvTopTitle;  // 页面标题
    private TextView tvRightButton; // 打开我的战绩H5页面
    private ImageView ivLeftBack; // 返回按钮
    private View viewLoading;  // 页面加载动画
    private View viewPageTitle; // 顶部标题栏
    private String webSite; // 需要加载的网络连接
    /**
     * Holds the same launch URL as webSite; it is the base for host matching, for building the
     * record link and for the reload in onResume.
     */
    private String tempUrl;
    public static final String LOAD_URL = "load_url";

    /**
     * Fallback record page, used only when the launch URL has no scheme or no host.
     */
    public String RIGHT_BUTTON_URL = "http://www.handcraft.example/index.php?m=Clock&a=my_record";

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_h5_early_bird;
    }

    @Override
    protected void onAdapterLayout() {
    }

    @Override
    protected void onInitView() {
        mWebView = (WebView) findViewById(R.id.view_webView);
        viewPageTitle = findViewById(R.id.view_page_title);
        tvRightButton = (TextView) findViewById(R.id.tv_right_button);
        ivLeftBack = (ImageView) findViewById(R.id.iv_left_back);
        tvTopTitle = (TextView) findViewById(R.id.tv_top_title);
        tvTopTitle.setText("早起打卡赢积分");
        tvRightButton.setText("我的战绩");
        viewLoading = findViewById(R.id.view_loading);
        viewLoading.setVisibility(View.VISIBLE);
        // Settings, bridge and client are installed here so they are in place before the first
        // loadUrl.
        initWebView(mWebView,mContext);

    }

    @Override
    protected void onInitData() {
        webSite = getIntent().getStringExtra(LOAD_URL);
        tempUrl = getIntent().getStringExtra(LOAD_URL);
        // Only index pages show the record button; a launch URL containing "a=index" shows it,
        // while one containing "a=my_record" leaves it as the layout set it.
        if (!TextUtils.isEmpty(webSite) && webSite.contains("a=index")){
            tvRightButton.setVisibility(View.VISIBLE);
        }
        // Cookies are copied before the load so that the first request already carries them.
        resetCookie(mContext,webSite);
        mWebView.loadUrl(webSite);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left_back){
            onBackPressed();
        }else if (id == R.id.tv_right_button){
            String record_url = RIGHT_BUTTON_URL;
            Uri parse = Uri.parse(tempUrl);
            String host = parse.getHost();
            String scheme = parse.getScheme();
            if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(scheme)) {
                record_url = scheme + "://" + host + "/index.php?m=Clock&a=my_record";
            }
            // The record page opens in a new instance of this activity instead of navigating the
            // current WebView.
            Intent intent = new Intent(mContext, ActivityH5EarlyBird.class);
            intent.putExtra(LOAD_URL,record_url);
            ActivityHandover.startActivity((Activity) mContext,intent);
        }
    }

    @Override
    protected void onSetListener() {
        tvRightButton.setOnClickListener(this);
        ivLeftBack.setOnClickListener(this);
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    /**
     * 初始化一些参数设置
     *
     * @param mWebView
     * @param context
     */
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView(WebView mWebView, Context context) {
        WebSettings webSettings = mWebView.getSettings();
        /**设置User-Agent*/
        String userAgent = webSettings.getUserAgentString();
        // The app version is appended after a browser marker, so pages can tell they are running
        // inside the app.
        StringBuilder sb = new StringBuilder(userAgent);
        /**追加浏览器标志*/
        sb.append(" SGKBrowser/" + PackageUtil.getVersion(context));
        webSettings.setUserAgentString(sb.toString());
        /**设置字体大小*/
        webSettings.setDefaultFontSize(14);
        /**设置是否支持JavaScript*/
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        /**5.0以上api接口需要特殊处理*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets HTTPS pages load HTTP subresources on 5.0 and later.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        /**setDisplayZoomControls 需要3.0以上，低版本隐藏缩放控件*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        } else {
            // Before 3.0 there is no setDisplayZoomControls, so the zoom controls are hidden
            // through a ZoomButtonsController.
            ZoomButtonsController zbc = new ZoomButtonsController(mWebView);
            zbc.getZoomControls().setVisibility(View.GONE);
        }
        /**
         * 注入js 方法供js调用
         */
        mWebView.addJavascriptInterface(new ShareJSInterface(), "AndroidCallBack");
        // ShareJSInterface is reachable from page script as AndroidCallBack; the client installed
        // here handles every navigation in this WebView.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }
            /**
             * 页面加载完后会调用这个方法
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title bar colour is chosen from webSite, the launch URL, not from the url
                // that just finished loading.
                viewLoading.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(webSite)){
                    if (webSite.contains("a=my_record" ) || webSite.contains("a=index")) {
                        viewPageTitle.setBackgroundResource(R.color.sgk_bg_b2ebf5);
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // Every link is consumed because the method always returns true, so the WebView
                // itself never follows a tapped link.
                if (scheme.equals("sgk")) {
                    String authority = uri.getAuthority();
                    if (authority.contains("Userhomepage")) {
                        String uid = uri.getQueryParameter("uid");
                        if (!TextUtils.isEmpty(uid)) {
                            GoToOtherActivity.goToUserHome((Activity) context, uid);
                        }
                        // 跳转到兑吧积分商城
                    } else if (authority.contains("goDuiba")) {
                        GoToOtherActivity.goToScoreStore((Activity) mContext, SgkRequestAPI.SCORE_MARKET);
                    } else if (authority.contains("share")) {
                        // Asks the page to run androidGetShareCon; any reply arrives through the
                        // AndroidCallBack bridge.
                        mWebView.loadUrl("javascript:androidGetShareCon()");
                    }

                } else if (uri.getHost() != null && tempUrl != null
                        && uri.getHost().equalsIgnoreCase(Uri.parse(tempUrl).getHost())) {
                    // Hosts are compared case-insensitively, so a link to the same host in a
                    // different case also opens a new instance of this activity with that URL.
                    Intent intent = new Intent(mContext,ActivityH5EarlyBird.class);
                    intent.putExtra(LOAD_URL, url);
                    ActivityHandover.startActivity((Activity) mContext,intent);
                } else {
                    // Links on other hosts, or with no host, are handed to whatever app handles
                    // ACTION_VIEW for the URI.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume copies the cookies again and reloads the launch URL, so the page returns to
        // its start with the current session.
        resetCookie(mContext,tempUrl);
        mWebView.loadUrl(tempUrl);
    }

    @Override
    public void onBackPressed() {
        //先不做其它特殊处理
        super.onBackPressed();
    }


    @Override
    public void shareSuccess() {

    }

    /**
     * H5接口方法
     */
    final class ShareJSInterface {
        /**
         * Calls from the page to this entry have no effect.
         */
        @JavascriptInterface
        public void getShareContent(String title, String img_url, String content) {
        }

        /**
         * H5 生成分享图片
         *
         * @param title      分享标题
         * @param img_url   分享图片
         * @param content    H5 自定义分享文案
         * @param short_url 生成分享链接
         */
        @JavascriptInterface
        public void getShareContentNew(String title, String img_url, String content, String short_url) {
            // Sharing happens only when the page supplies a short_url; the shared link is that URL
            // with "&sgkfrom=share" appended, so "S" becomes "S&sgkfrom=share".
            if (!TextUtils.isEmpty(short_url)) {
                BeanShareInfo mShareInfo = new BeanShareInfo(title, content, img_url);
                mShareInfo.share_type = "";
                mShareInfo.short_url = short_url;
                mShareInfo.webUrl = short_url + "&sgkfrom=share";
                // This activity is passed as the ShareSuccessListener, so its empty shareSuccess
                // is the callback.
                GoToOtherActivity.goToShareNew((Activity) mContext, mShareInfo, ActivityH5EarlyBird.this);
            }
        }
    }

    /**
     * 重置cookie
     */
    private void resetCookie(Context mContext,String url) {
        // Cookies come from AsyncHttpUtil's store; if the store or its list is null or empty, the
        // WebView cookies are left as they are.
        List<Cookie> cookies = null;
       if (AsyncHttpUtil.getCookieStore() != null && AsyncHttpUtil.getCookieStore().getCookies() != null) {
           cookies = AsyncHttpUtil.getCookieStore().getCookies();
       }

        if (cookies != null && !cookies.isEmpty()) {
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // All WebView cookies are cleared first, so only the client's current cookies stay
            // afterwards.
            cookieManager.removeAllCookie();
            String cookieString = null;
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                // Only name and value are copied; each cookie is set against the given url, not
                // its own domain, path or expiry.
                cookieString = cookie.getName() + "=" + cookie.getValue();
                cookieManager.setCookie(url, cookieString);
                LogUtil.i("cookieString", cookieString);
            }

            // Flushes the written cookies through the CookieSyncManager created above.
            CookieSyncManager.getInstance().sync();
        }
    }
}
