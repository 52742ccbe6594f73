/*
 * Shows a daily draw web page in a WebView and connects it to native screens and to the share
 * flow. onInitData reads the start URL from the "everyDayLuckDrawUrl" extra, adds "&isapp=1",
 * copies the login cookie for it and derives the Referer domain; onSetListener needs that URL to
 * install the clients and load the page. Page scripts call JsInterface under the name "custom".
 * The share methods store activityId; after shareSuccess uploads the share count, shareSuccesss
 * reloads the tracked URL. A login broadcast copies the cookie again and reloads.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.homepage.activity.ActivityMyCamp;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.sns.presenter.ShareSuccessPresenter;
import com.selbemex.crafter.sns.view.ShareSuccessView;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 * @Description:每日抽抽抽H5页面
 */
public class ActivityEveryDayLuckDrawH5 extends BaseActivity implements ShareSuccessListener, ShareSuccessView {
    private ImageView imgBack;
    private ImageView imgShare;
    private TextView commconTitle;
    private WebView mWebView;

    private String shareTitle;
    /**
     * tempUrl is set once and never changed, while everyDayLuckDrawUrl is replaced by the
     * WebView's original URL after each goBack; onBackPressed compares the two to decide whether
     * to leave the activity.
     */
    private String everyDayLuckDrawUrl, tempUrl;//保存活动的链接地址,为了保存活动页的初始url
    /**
     * Holds only the scheme and host of the start URL, and is used as the Referer header for
     * tenpay loads.
     */
    private String urlDomain;
    /**
     * Written by every JS share callback and read by shareSuccess, so it holds the id from the
     * most recent share request.
     */
    private String activityId;
    private ShareSuccessPresenter shareSuccessPresenter;

    @Override
    protected void onInitView() {
        mWebView = (WebView) findViewById(R.id.webView);
        commconTitle = (TextView) findViewById(R.id.common_title);
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgShare = (ImageView) findViewById(R.id.iv_right_button_share);
        imgBack.setVisibility(View.VISIBLE);
        imgShare.setVisibility(View.VISIBLE);
        // The share icon goes to this activity's onClick, while the back icon gets its own
        // listener in onSetListener.
        imgShare.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        commconTitle.setText("");
        // The activity is both the presenter's constructor argument and its attached view, so one
        // object receives shareSuccess and shareSuccesss.
        shareSuccessPresenter = new ShareSuccessPresenter(this);
        shareSuccessPresenter.attachView(this);

        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        //支持放大缩小  双击缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();

        everyDayLuckDrawUrl = getIntent().getStringExtra("everyDayLuckDrawUrl");
        // The URL is assumed to already have a query: "...?a=1" becomes "...?a=1&isapp=1". If the
        // extra is absent, Java string concatenation gives "null&isapp=1", so the later emptiness
        // checks still pass.
        everyDayLuckDrawUrl += "&isapp=1";
        tempUrl = everyDayLuckDrawUrl;
        // Must run after the suffix is added; only the scheme and host are kept, so the suffix
        // does not change the result.
        urlDomain = getDomain(everyDayLuckDrawUrl);

        // Runs after the URL is final because setCookie scopes the cookie to everyDayLuckDrawUrl.
        setCookie();
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onSetListener() {

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through WebView history and records the URL afterwards. The activity
                // closes when the URL is empty or there is no history.
                if (TextUtil.isEmpty(everyDayLuckDrawUrl) || TextUtil.isEmpty(tempUrl)) {
                    finish();
                } else {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        everyDayLuckDrawUrl = mWebView.getOriginalUrl();
                    } else {
                        finish();
                    }
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with these two schemes are not loaded in the page; they go to whatever app
                // handles ACTION_VIEW for them.
                if (url.startsWith("weixin://") || url.startsWith("alipays://")) {//跳转到微信支付
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", urlDomain);
                    view.loadUrl(url, extraHeaders);
                    return true;
                } else {
                    // Every other link stays inside this WebView, so back navigation can walk
                    // through it.
                    view.loadUrl(url);
                    return true;
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is read from the current history item rather than from the title
                // argument.
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem item = mWebBackForwardList.getCurrentItem();
                shareTitle = item.getTitle();
            }
        });

        // The bridge is added only after loadUrl is queued, and only when a URL exists.
        if (!TextUtil.isEmpty(everyDayLuckDrawUrl)) {
            mWebView.loadUrl(everyDayLuckDrawUrl);
            mWebView.addJavascriptInterface(new JsInterface(), "custom");
        }
    }

    public static String getDomain(String url) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtil.isEmpty(url)) {

            if (url.startsWith("https")) {
                sb.append("https://");
            } else if (url.startsWith("http")) {
                sb.append("http://");
            }

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            sb.append(host);
        } else {
            LogUtil.e("TAG", "ActivityInviteNewGiftH5 无效的域名");
        }
        return sb.toString();

    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_everyday_luck_draw;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onRegisterReceiver() {
        IntentFilter filter = new IntentFilter();//创建IntentFilter对象
        // Only this login action is handled; see broadcastReceiver.
        filter.addAction("com.selbemex.crafter.login");//把你的广播中的action保存起来，添加到IntentFilter中用于判定是执行哪个广播
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void onUnRegisterReceiver() {
        if (this.broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }
    /**
     * After a login elsewhere, the new cookie is copied before the reload so the page request
     * carries it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selbemex.crafter.login".equals(action)) {
                setCookie();
                mWebView.loadUrl(everyDayLuckDrawUrl);//加载webView地址
            }
        }
    };

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right_button_share:
                // Runs the page's androidGetShareCon function; any share data comes back through a
                // JsInterface method.
                mWebView.loadUrl("javascript:androidGetShareCon()");
                break;
        }
    }

    //设置Cookie 登录使用
    public void setCookie() {
        // Copies only the first cookie named sgkv3_uid, as "name=value", scoped to
        // everyDayLuckDrawUrl. If the store is empty, nothing is set and no sync happens. Other
        // cookies are ignored.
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
                    cookieManager.setCookie(this.everyDayLuckDrawUrl, cookieValue);
                    LogUtil.i("cookieString", cookie.getName());
                    break;
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * Exposed to page script as "custom", for example custom.couponPage(). Per WebView rules these
     * methods run on a background thread, not the UI thread.
     */
    private class JsInterface {
        @JavascriptInterface
        public void couponPage() {
            Intent intent = new Intent(ActivityEveryDayLuckDrawH5.this, ActivityCoupon.class);
            ActivityHandover.startActivity(ActivityEveryDayLuckDrawH5.this, intent);
        }

        @JavascriptInterface
        public void me() {
            Intent intent = new Intent(ActivityEveryDayLuckDrawH5.this, ActivityMain.class);
            // Opens the main screen with the "index" extra set to 4.
            intent.putExtra("index", 4);
            ActivityHandover.startActivity(ActivityEveryDayLuckDrawH5.this, intent);
        }

        @JavascriptInterface
        public void hasjoinedcourse() {
            Intent intent = new Intent(ActivityEveryDayLuckDrawH5.this, ActivityMyCamp.class);
            ActivityHandover.startActivity(ActivityEveryDayLuckDrawH5.this, intent);
        }


        @JavascriptInterface
        public void integralmall() {
            Intent intent = new Intent(ActivityEveryDayLuckDrawH5.this, ActivityIntegralMall.class);
            ActivityHandover.startActivity(ActivityEveryDayLuckDrawH5.this, intent);
        }

        @JavascriptInterface
        public void login() {
            GoToOtherActivity.goToLogin(ActivityEveryDayLuckDrawH5.this);
        }

        /**
         * If the content is empty, the title is used instead. The share is tagged "inviteNewGift",
         * and the like option keeps its default.
         */
        @JavascriptInterface
        public void everyDayLuckDrawShare(String shareTitle, String shareContent, String shareUrl, String shareImgUrl, String id) {//每日好礼一起抽分享
            activityId = id;
            if (TextUtil.isEmpty(shareContent)) {
                shareContent = shareTitle;
            }
            if (shareImgUrl.equals("") || TextUtil.isEmpty(shareImgUrl)) {
                shareImgUrl = "";
            }
            BeanShareInfo shareInfo = new BeanShareInfo(shareTitle, shareContent, shareImgUrl);
            shareInfo.webUrl = shareUrl;
            shareInfo.short_url = shareUrl;
            shareInfo.share_type = "inviteNewGift";//和邀请有礼分享类型保持一致
            GoToOtherActivity.goToShareNew(ActivityEveryDayLuckDrawH5.this, shareInfo, ActivityEveryDayLuckDrawH5.this);
        }


        /**
         * Same as everyDayLuckDrawShare, except it is tagged "everyDayLuckDraw" and
         * controlShareShow is set to false.
         */
        @JavascriptInterface
        public void inviteNewGiftShare(String shareTitle, String shareContent, String shareUrl, String shareImgUrl, String id) {//邀请有礼分享
            activityId = id;
            if (TextUtil.isEmpty(shareContent)) {
                shareContent = shareTitle;
            }
            if (shareImgUrl.equals("") || TextUtil.isEmpty(shareImgUrl)) {
                shareImgUrl = "";
            }
            BeanShareInfo shareInfo = new BeanShareInfo(shareTitle, shareContent, shareImgUrl);
            shareInfo.webUrl = shareUrl;
            shareInfo.short_url = shareUrl;
            shareInfo.controlShareShow = false;//该参数控制是否显示点赞 false不显示，默认显示
            shareInfo.share_type = "everyDayLuckDraw";
            GoToOtherActivity.goToShareNew(ActivityEveryDayLuckDrawH5.this, shareInfo, ActivityEveryDayLuckDrawH5.this);
        }

        @JavascriptInterface//分享
        public void getShareContent(String shareTitle, String shareUrl, String shareImgUrl) {

        }

        @JavascriptInterface//新分享
        public void getShareContentNew(String shareTitle, String grouponId, String shareContent, String shareImgUrl, String id) {
            activityId = id;//分享活动id
            LogUtil.e("TAG", "short_url===" + shareImgUrl + "   activityId==" + id);
            if (!TextUtil.isEmpty(shareTitle)) {
                BeanShareInfo shareInfo = new BeanShareInfo(shareTitle, shareContent, "");
                shareInfo.webUrl = shareImgUrl;
                shareInfo.short_url = shareImgUrl;
                shareInfo.share_type = "everyDayLuckDraw";
                shareInfo.controlShareShow = false;//该参数控制是否显示点赞 false不显示，默认显示
                GoToOtherActivity.goToShareNew(ActivityEveryDayLuckDrawH5.this, shareInfo, ActivityEveryDayLuckDrawH5.this);
            }
        }
    }


    //H5分享成功
    @Override
    public void shareSuccess() {//分享成功回掉接口
        LogUtil.e("TAG", "分享成功");
        // The upload is skipped if no JS share call supplied an id.
        if (!TextUtil.isEmpty(activityId)) {//分享成功后分享任务id activityId
            shareSuccessPresenter.uploadShareNum(ActivityEveryDayLuckDrawH5.this, activityId);
        }
    }

    //分享上传服务器成功回调接口
    @Override
    public void shareSuccesss() {
        LogUtil.e("TAG", "分享上传服务器success");
        // Reloads the tracked URL, which may be a page reached through back navigation rather than
        // the start page.
        mWebView.loadUrl(everyDayLuckDrawUrl);//加载webView地址
    }

    @Override
    public void onBackPressed() {
        // Steps back through history while possible. With no history, the activity closes only
        // when the tracked URL equals the initial one after trimming; otherwise goBack is called
        // again.
        if (TextUtil.isEmpty(everyDayLuckDrawUrl) || TextUtil.isEmpty(tempUrl)) {
            this.finish();
        } else {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                everyDayLuckDrawUrl = mWebView.getOriginalUrl();
            } else {
                if (TextUtil.isEmpty(everyDayLuckDrawUrl)) {
                    super.onBackPressed();
                } else if (this.everyDayLuckDrawUrl.trim().equals(this.tempUrl.trim())) {
                    super.onBackPressed();
                } else {
                    mWebView.goBack();
                    everyDayLuckDrawUrl = mWebView.getOriginalUrl();
                }
            }
        }
    }


}
