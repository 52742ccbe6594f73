/*
 * Hosts a topic page in a WebView, with a share button and a JavaScript bridge. onInitData picks
 * the URL: a topic page built from the "ID" extra, or a "url" extra that also hides the share
 * button and title bar. It then starts fetching share data, configures the WebView and loads. Link
 * clicks, the login broadcast and the coupon callback's handler all load through webSite and
 * onWebViewLoadData, so webSite always holds the last requested page. Login cookies from
 * AsyncHttpUtil's store are copied into the WebView only when the page is on the app's own web
 * host.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.SpecialInfo;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.activity.base.BaseActivityPay;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.ImageLoadUtil;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;

/**
 * 专题列表
 */
public class ActivityCurriculumSpecial extends BaseActivityPay implements ShareSuccessListener {
    private static final String TAG = "ActivityCurriculumSpecial";


    /**
     * Message code that makes the handler reload the current page after the page reports that a
     * coupon was claimed.
     */
    private static final int REFRESH_WEBVIEW = 0X01;

    private String  webSite;
    private String HTTP_PROTOCOL = "http://";

    private boolean comeFromMainTain;//入口：从主导航进入
    private TextView tv_title, tv_share;
    private WebView webView;
    private LinearLayout ll_order_option;
    private RelativeLayout view_bottom;
    private ProgressBar loading;
    private View sgk_title_top;

    private Button btn_order_list_left, btn_order_list_right;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_act_web_frame;
    }

    /**
     * Name under which page JavaScript reaches the CurriculumSpecialInterface methods.
     */
    final String JSINTERFACE_NAME = "AndroidCallBack";
    private ArrayList<String> urls = new ArrayList<String>();
    private HashMap<String, String> titles = new HashMap<>();

    @Override
    protected void handlerMessage(Message msg) {

    }

    @Override
    protected void onInitView() {
        sgk_title_top = findViewById(R.id.view_top);
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.srl_refresh);
        // Disabled so that a swipe inside the page never triggers a refresh.
        mSwipeRefreshLayout.setEnabled(false);
        tv_title = findViewById(R.id.title_top);
        tv_share = findViewById(R.id.tv_share);
        webView = (WebView) findViewById(R.id.webView);
        String userAgent = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgent + " SGKBrowser/" + PackageUtil.getVersion(mContext));
        loading = (ProgressBar) findViewById(R.id.loading);
        view_bottom = (RelativeLayout) findViewById(R.id.view_bottom);
        ll_order_option = (LinearLayout) findViewById(R.id.ll_order_option);
        btn_order_list_left = (Button) findViewById(R.id.btn_order_list_left);
        btn_order_list_right = (Button) findViewById(R.id.btn_order_list_right);
    }

    @SuppressLint("JavascriptInterface")
    void initWebView() {
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        String userAgent = webView.getSettings().getUserAgentString();
        // This prefixes the tag already added in onInitView, so with version "2.0" and code 7 the
        // agent becomes "2.0_7-<default agent> SGKBrowser/2.0".
        userAgent = PackageUtil.getVersion(mContext) + "_"+PackageUtil.getVersionCode(mContext)+"-"+ userAgent;
        webView.getSettings().setUserAgentString(userAgent);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                 handler.cancel(); // 证书无效时不加载页面
             }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Every navigation is captured into webSite and reloaded through
                // onWebViewLoadData. Returning true stops the WebView from navigating on its own.
                // A link that is not http or https, such as "tel:123", is therefore dropped
                // without a sound.
                webSite = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onWebViewLoadData();
                    }
                });
                return true;
            }

        });
        // webSite must already be set, because resetCookie takes the host from it. The call also
        // comes before the first load so the page request carries the login cookies.
        resetCookie();
        webView.addJavascriptInterface(new CurriculumSpecialInterface(), JSINTERFACE_NAME);//支持与js交互
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.i(TAG, "title=" + view.getTitle() + ",url=" + view.getUrl());
                // The title bar follows each loaded page's title.
                tv_title.setText(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                return super.onJsAlert(view, url, message, result);
            }

        });
    }


    @Override
    protected void onInitData() {
        id = getIntent().getStringExtra("ID");
        // Default target is the topic page for this ID; a missing extra gives "spec_id=null".
        webSite = "https://www.craft-app.example/index.php?m=HandClass&a=class_special&spec_id=" + id;
        tv_share.setVisibility(View.VISIBLE);
        // A caller-supplied URL replaces the topic page, and the share button and title bar are
        // hidden because the share data still describes the ID's topic.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            webSite = getIntent().getStringExtra("url");
            tv_share.setVisibility(View.GONE);
            sgk_title_top.setVisibility(View.GONE);
        }
        comeFromMainTain = getIntent().getBooleanExtra("ComeFromMainTain", false);
        LogUtil.i(TAG, "webSite=" + webSite);
        ll_order_option.setVisibility(View.GONE);
        view_bottom.setVisibility(View.GONE);
        // The share request runs asynchronously, so specialInfo may still be null when the page
        // appears. initWebView must precede the load so the settings, clients and cookies apply to
        // the first request.
        getShareContent();
        initWebView();
        onWebViewLoadData();
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onSetListener() {

        findViewById(R.id.img_back).setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                //需要登录 需要重置cookie
                resetCookie();
                // After login the cookies are copied again and the current URL is reloaded so the
                // page sees the logged-in session.
                webView.loadUrl(webView.getUrl());
            }
        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selbemex.crafter.login");
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        // The receiver is assigned at declaration, so this check always passes.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_share:
                LogUtil.e("specialInfo=" + specialInfo);
                // Share does nothing until getShareContent has stored a response with data; a tap
                // during the request, or after it fails, is ignored.
                if (specialInfo != null && specialInfo.getData() != null) {
                    BeanShareInfo beanShare = new BeanShareInfo(specialInfo.getData().getName(),
                            specialInfo.getData().getDescription(), specialInfo.getData().getPic());
                    beanShare.webUrl = specialInfo.getData().getShare_url();
                    GoToOtherActivity.goToShareNew((Activity) mContext, beanShare, this);
                }
                break;
            default:
                break;
        }
    }


    /**
     * WebView 加载 URL
     */
    private void onWebViewLoadData() {
        if (!isHttpProtocol()) {
            return;
        }

        if (webView != null) {
            webView.loadUrl(webSite);
        }
    }

    /**
     * 判断是否是Http协议
     *
     * @return 是Http协议返回 true
     */
    private boolean isHttpProtocol() {
        if (TextUtils.isEmpty(webSite)) {
            return false;
        }

        return webSite.startsWith(HTTP_PROTOCOL) || webSite.startsWith("https://");
    }

    private String id;
    private SpecialInfo specialInfo;

    /**
     * cookie重置
     */
    private void resetCookie() {
        // Copies the HTTP client's cookies into the WebView only when webSite's host equals the
        // host of SgkRequestAPI.getWebHost(); other sites and an empty store leave WebView cookies
        // untouched.
        List<Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
        // 只给本站的H5页面带上登录cookie，别的站点不给
        String host = android.net.Uri.parse(webSite).getHost();
        if (!cookies.isEmpty() && host != null
                && host.equals(android.net.Uri.parse(com.selbemex.crafter.constants.SgkRequestAPI.getWebHost()).getHost())) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Existing WebView cookies are cleared first, so the WebView ends up holding exactly
            // the client's set, each written as name=value against webSite.
            cookieManager.removeAllCookie();
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                String cookieString = cookie.getName() + "=" + cookie.getValue();
                cookieManager.setCookie(webSite, cookieString);
                LogUtil.i("cookieString", cookieString);
            }
            // Flushes the new cookies through CookieSyncManager so the following loadUrl sends
            // them.
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * 获取分享内容
     */
    private void getShareContent() {
        // The base comes from the "crafter.host" system property when it is set, so its value must
        // end with "?" like the default for the appended query to form a valid URL.
        final String shareUrl = System.getProperty("crafter.host", "https://www.craft-app.example/index.php?") + "m=HandClass&a=special_share&spec_id=" + id;
        LogUtil.e("getShareContent" + shareUrl
                + "1234565asdada");
        AsyncHttpUtil.doGet(mContext, shareUrl,
                new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        GoToOtherActivity.go2UploadErrorLog(mContext, null,
                                shareUrl,
                                responseString, null);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // A response that cannot be parsed or that carries any status other than 1
                        // is sent to the error log; a status other than 1 also shows the server's
                        // info text. specialInfo keeps even a non-1 response, and the share button
                        // then uses its data if present.
                        specialInfo = JsonParseUtil.parseBean(responseString, SpecialInfo.class);
                        if (specialInfo != null) {
                            if (!specialInfo.getStatus().equals(1)) {
                                GoToOtherActivity.go2UploadErrorLog(mContext, null,
                                        shareUrl,
                                        responseString, null);
                                ToastUtil.show(mContext, specialInfo.getInfo());
                            }
                        } else {
                            GoToOtherActivity.go2UploadErrorLog(mContext, null,
                                    shareUrl,
                                    responseString, null);
                        }

                    }
                });
    }

    @Override
    public void onBackPressed() {
        if (comeFromMainTain) {
            exitBy2Click();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Static, so the flag is shared by every instance and outlives this screen until the timer
     * clears it.
     */
    private static Boolean isExit = false;


    /**
     * 2秒内再次点击退出应用
     */
    private void exitBy2Click() {
        // The first back press sets isExit and shows a warning; a second press within 2000 ms
        // exits the app. A press after the timer has reset the flag starts the cycle again.
        if (!isExit) {
            isExit = true;
            ToastUtil.show(mContext, R.string.sgk_exit_warnning);
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // Exit stops image loading, closes the application's cache manager, broadcasts the
            // app-wide exit action and then finishes this screen.
            ImageLoadUtil.stop();
            ((CrafterApplication) getApplicationContext()).getManagerCache().onClose();
            Intent intent = new Intent("com.selbemex.crafter.action_exit_app");
            sendBroadcast(intent);
            realFinish();
        }

    }

    @Override
    public void shareSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Methods here are called by page JavaScript through JSINTERFACE_NAME; WebView runs them off
     * the UI thread, which is why the coupon callback reloads through the handler instead of
     * touching the WebView directly.
     */
    final class CurriculumSpecialInterface {
        /**
         * 到登录页面
         */
        @JavascriptInterface
        public void login() {
            LogUtil.i(TAG, "login is run");
            GoToOtherActivity.go2Login(ActivityCurriculumSpecial.this);
        }


        @JavascriptInterface
        public void go2CurriculumDetails(String id) {
            LogUtil.i(TAG, "go2CurruculumDetails is run");
            // The id comes from the page script, not the "ID" extra, so any course can be opened.
            GoToOtherActivity.go2VipVideoCourse(ActivityCurriculumSpecial.this, id);

        }

        /**
         * @param imgUrl 分享图标地址
         * @param url    分享url
         * @param con    分享描述
         * @param title  分享标题
         */
        @JavascriptInterface
        public void go2ShareSpecial(String imgUrl, String url, String con, String title) {
            // Page-supplied share data is used directly, independent of specialInfo.
            BeanShareInfo beanShare = new BeanShareInfo(title, con, imgUrl);
            beanShare.webUrl = url;
            GoToOtherActivity.goToShareNew((Activity) mContext, beanShare, ActivityCurriculumSpecial.this);
        }

        @JavascriptInterface
        public void successGetCouponToRefrsh(String message, String isOwn) {
            LogUtil.i(TAG, "message=" + message + ",flag=" + isOwn);
            ToastUtil.show(mContext, message, Toast.LENGTH_LONG);
            // Only "1", meaning the coupons are used up, triggers a reload; any other value just
            // shows the message.
            if (isOwn.equals("1")) {//优惠券领完，刷新页面
                handler.sendEmptyMessage(REFRESH_WEBVIEW);
            }
        }
    }

    /**
     * Created with the default constructor while the activity is built, so messages run on that
     * thread; REFRESH_WEBVIEW reloads whatever webSite currently holds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_WEBVIEW:
                    onWebViewLoadData();
                    break;

                default:
                    break;
            }
        }
    };

}
