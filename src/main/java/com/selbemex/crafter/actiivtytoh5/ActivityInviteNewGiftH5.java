/*
 * Hosts an invite-gift web page in a WebView and links it to native screens. onInitData builds the
 * start URL from the "inviewNewGiftUrl" extra plus "&isapp=1", derives its scheme-and-host domain
 * and copies the sgkv3_uid cookie. onSetListener installs the URL routing and title tracking, then
 * loads the page with the "custom" JavaScript bridge. The page calls bridge methods to open native
 * screens, start a share or save an image. A finished share uploads the count for the last
 * activityId, and the presenter's success callback reloads the page; inviewNewGiftUrl follows back
 * navigation, while tempUrl keeps the start URL.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;
import com.selbemex.crafter.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * 标题：邀请有礼H5
 */

public class ActivityInviteNewGiftH5 extends BaseActivity implements ShareSuccessListener, ShareSuccessView {
    private WebView mWebView;
    private TextView commconTitle;
    private ImageView imgBack;
    private ImageView imgShare;
    /**
     * Starts as the built start URL and is replaced by the WebView's original URL after each back
     * step; login and share-success reloads load whatever it holds.
     */
    private String inviewNewGiftUrl;
    /**
     * Set once in onInitData; onBackPressed compares the current URL against it to tell when the
     * start page is showing.
     */
    private String tempUrl;
    /**
     * Refreshed from the current history item each time the page reports a title.
     */
    private String shareTitle;
    private ShareSuccessPresenter shareSuccessPresenter;
    /**
     * Last activity id passed in by a share bridge call; shareSuccess uploads the share count only
     * when this is non-empty.
     */
    private String activityId;
    /**
     * Scheme plus host of the start URL, used as the Referer for the payment page and as the
     * reference host for in-app link loading.
     */
    private String urlDomain;
    /**
     * Kept so onRequestPermissionsResult can retry the save once storage permission is granted.
     */
    private String uploadImageUrl;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_invite_new_gift_h5;
    }

    @Override
    protected void onInitView() {
        mWebView = (WebView) findViewById(R.id.webView);
        commconTitle = (TextView) findViewById(R.id.commcon_title);
        imgBack = (ImageView) findViewById(R.id.commcon_back);
        imgShare = (ImageView) findViewById(R.id.iv_right_button_share);
        imgBack.setVisibility(View.VISIBLE);
        imgShare.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitData() {
        commconTitle.setText("");
        // attachView registers this activity as the view, so the presenter's outcome comes back
        // through shareSuccesss, showLoading and dismissLoading.
        shareSuccessPresenter = new ShareSuccessPresenter(this);
        shareSuccessPresenter.attachView(this);
        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        String url = getIntent().getStringExtra("inviewNewGiftUrl");
        tempUrl = inviewNewGiftUrl = url + "&isapp=1";
        urlDomain = getDomain(inviewNewGiftUrl);
        // setCookie uses inviewNewGiftUrl as the cookie URL, so it must come after the assignment
        // above.
        setCookie();

    }

    public static String getDomain(String url) {
        Uri domainUrl;
        StringBuilder result = new StringBuilder();
        if (!TextUtil.isEmpty(url)) {
            if (url.startsWith("https")) {
                result.append("https://");
            } else if (url.startsWith("http")) {
                result.append("http://");
            }
            domainUrl = Uri.parse(url);
            result.append(domainUrl.getHost());
        } else {
            LogUtil.e("TAG", "ActivityInviteNewGiftH5 无效的域名");
        }
        return result.toString();
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    protected void onSetListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL means nothing was loaded, so the screen just closes.
                if (TextUtil.isEmpty(inviewNewGiftUrl) || TextUtil.isEmpty(tempUrl)) {
                    finish();
                    return;
                }
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                    // Records where the WebView went, so a later login or share reload targets
                    // that page rather than the start page.
                    inviewNewGiftUrl = mWebView.getOriginalUrl();
                } else {
                    finish();
                }

            }
        });

        imgShare.setOnClickListener(this);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书校验失败时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // These app schemes are handed to the system as ACTION_VIEW intents; returning
                // true keeps the WebView from trying to load them.
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                ) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.contains("https://wx.tenpay.com")) {
                    //微信h5支付页面带上当前域名作为Referer
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", urlDomain);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }
                String host = Uri.parse(url).getHost();
                if (host != null && host.equals(Uri.parse(urlDomain).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        // 设置加载进度的监听
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title is read from the back-forward list's current item rather than from the
                // title argument.
                WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
                WebHistoryItem item = mWebBackForwardList.getCurrentItem();
                shareTitle = item.getTitle();
            }

        });
        // The bridge is exposed to page script as "custom", so the page reaches its methods as
        // custom.couponPage(), custom.login() and so on.
        if (!TextUtil.isEmpty(inviewNewGiftUrl)) {
            mWebView.loadUrl(inviewNewGiftUrl);
            mWebView.addJavascriptInterface(new JsInterface(), "custom");
        }

    }

    /**
     * Methods exposed to page script. WebView calls them off the main thread, which is why
     * saveImageToAndroid hands its work to the handler instead of saving directly.
     */
    private class JsInterface {
        /*跳转优惠券页*/
        @JavascriptInterface
        public void couponPage() {
            Intent couponIntent = new Intent(ActivityInviteNewGiftH5.this, ActivityCoupon.class);
            ActivityHandover.startActivity(ActivityInviteNewGiftH5.this, couponIntent);
        }

        @JavascriptInterface
        public void me() {
            Intent couponIntent = new Intent(ActivityInviteNewGiftH5.this, ActivityMain.class);
            // Opens ActivityMain with the "index" extra set to 4.
            couponIntent.putExtra("index", 4);
            ActivityHandover.startActivity(ActivityInviteNewGiftH5.this, couponIntent);
        }

        @JavascriptInterface
        public void hasjoinedcourse() {
            Intent goCampIntent = new Intent(ActivityInviteNewGiftH5.this, ActivityMyCamp.class);
            ActivityHandover.startActivity(ActivityInviteNewGiftH5.this, goCampIntent);
        }

        @JavascriptInterface
        public void integralmall() {
            Intent goCampIntent = new Intent(ActivityInviteNewGiftH5.this, ActivityIntegralMall.class);
            ActivityHandover.startActivity(ActivityInviteNewGiftH5.this, goCampIntent);
        }

        @JavascriptInterface
        public void login() {
            GoToOtherActivity.goToLogin(ActivityInviteNewGiftH5.this);
        }

        /*邀请好友新版分享*/
        @JavascriptInterface
        public void inviteNewGiftShare(String title, String content, String short_url, String image_url, String activity_id) {
            LogUtil.e("TAG", "邀请好友分享----url==" + short_url);
            activityId = activity_id;
            String newShareTitle = content;
            if (content.equals("") || TextUtil.isEmpty(content)) {
                newShareTitle = title;
            }
            String newShareImageUrl = image_url;
            if (image_url.equals("") || TextUtil.isEmpty(image_url)) {
                newShareImageUrl = "";
            }
            BeanShareInfo bean = new BeanShareInfo(title, newShareTitle, newShareImageUrl);
            bean.short_url = short_url;
            bean.webUrl = short_url;
            bean.share_type = "inviteNewGift";
            bean.controlShareShow = false;
            GoToOtherActivity.goToShareNew(ActivityInviteNewGiftH5.this, bean, ActivityInviteNewGiftH5.this);
        }

        /*每日抽奖分享*/
        @JavascriptInterface
        public void everyDayLuckDrawShare(String title, String content, String web_url, String image_url, String activity_id) {
            activityId = activity_id;
            String newShareTitle = content;
            if (content.equals("") || TextUtil.isEmpty(content)) {
                newShareTitle = title;
            }
            String newShareImageUrl = image_url;
            if (image_url.equals("") || TextUtil.isEmpty(image_url)) {
                newShareImageUrl = "";
            }
            BeanShareInfo bean = new BeanShareInfo(title, newShareTitle, newShareImageUrl);
            bean.webUrl = web_url;
            bean.short_url = web_url;
            bean.controlShareShow = false;
            bean.share_type = "inviteNewGift";
            GoToOtherActivity.goToShareNew(ActivityInviteNewGiftH5.this, bean, ActivityInviteNewGiftH5.this);
        }

        /*新版分享通用方法*/
        @JavascriptInterface
        public void getShareContentNew(String title, String image_url, String content, String short_url, String activity_id) {
            activityId = activity_id;
            LogUtil.e("TAG", "short_url===" + short_url + "   activityId==" + activityId);
            if (!TextUtil.isEmpty(title)) {
                BeanShareInfo bean = new BeanShareInfo(title, content, "");
                bean.webUrl = short_url;
                bean.short_url = short_url;
                bean.share_type = "inviteNewGift";
                bean.controlShareShow = false;
                GoToOtherActivity.goToShareNew(ActivityInviteNewGiftH5.this, bean, ActivityInviteNewGiftH5.this);
            }
        }

        @JavascriptInterface
        public void getShareContent(String url, String title, String shareImg) {

        }

        @JavascriptInterface
        public void saveImageToAndroid(String imageUrl) {
            LogUtil.e("TAG", "imageUrl===" + imageUrl);
            if(imageUrl.equals("undefined")){
                ToastUtil.show(ActivityInviteNewGiftH5.this, "图片连接为空，请联系客服");
                return;
            }
            if (!TextUtil.isEmpty(imageUrl)) {
                // Stored before saving so a permission-grant callback can repeat the save for the
                // same image.
                uploadImageUrl = imageUrl;
                Message msg = new Message();
                Bundle b = new Bundle();
                b.putString("imageUrl", imageUrl);
                msg.what = 1;
                msg.obj = b;
                // what 1 with the URL in a Bundle is the only message the handler acts on; the
                // save itself then runs on the handler's thread.
                handler.sendMessage(msg);
            } else {
                ToastUtil.show(ActivityInviteNewGiftH5.this, "图片连接为空，请联系客服");
            }

        }
    }

    /**
     * Created when the activity is constructed, so it runs on the main looper and performs image
     * saves requested by the bridge thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Bundle b = (Bundle) msg.obj;
                Utils.saveImage(ActivityInviteNewGiftH5.this, b.getString("imageUrl"));
            }

        }
    };

    /**
     * 登录广播监听
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selbemex.crafter.login".equals(intent.getAction())) {
                setCookie();
                mWebView.loadUrl(inviewNewGiftUrl);
            }

        }
    };

    @Override
    protected void onRegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selbemex.crafter.login");//登录广播
        // Paired with onUnRegisterReceiver; both are hooks driven by BaseActivity.
        registerReceiver(broadcastReceiver, intentFilter);

    }

    @Override
    protected void onUnRegisterReceiver() {
        if (null != broadcastReceiver) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Only the share icon is wired to this listener.
        switch (view.getId()) {
            case R.id.iv_right_button_share:
                boolean isLogin = SgkUserInfoUtil.userHasLogin(this);
                // Logged-out users are sent to login first; the login broadcast later reloads the
                // page with the new cookie.
                if (!isLogin) {
                    //APP登录
                    GoToOtherActivity.goToLogin(ActivityInviteNewGiftH5.this);
                } else {
                    // Runs the page's androidGetShareCon function in the currently loaded
                    // document.
                    mWebView.loadUrl("javascript:androidGetShareCon()");

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every request code is handled alike and only the first result is checked; a grant
        // repeats the save of the last image URL the page requested.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // 是否授权
            Utils.saveImage(this, uploadImageUrl);
        } else {
            ToastUtil.show(ActivityInviteNewGiftH5.this, "授权失败，请授权后在重试", 0);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Copies only the first cookie named sgkv3_uid from AsyncHttpUtil's store into the WebView
     * cookie jar for inviewNewGiftUrl, as "name=value", so page requests carry the app's session.
     * An empty store does nothing; if no cookie matches, nothing is set but the sync still runs.
     */
    public void setCookie() {
        //强制设置cookie
        List<Cookie> cookies = AsyncHttpUtil.getCookieStore().getCookies();
        if (!cookies.isEmpty()) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String cookieString;
            for (int i = 0; i < cookies.size(); i++) {
                Cookie cookie = cookies.get(i);
                if (cookie.getName().equals("sgkv3_uid")) {
                    cookieString = cookie.getName() + "=" + cookie.getValue();
                    cookieManager.setCookie(inviewNewGiftUrl, cookieString);
                    LogUtil.i("cookieString", cookieString);
                    break;
                }
            }
            CookieSyncManager.getInstance().sync();
        }

    }

    /**
     * 功能描述：分享成功上传分享数
     */
    @Override
    public void shareSuccess() {
        // Runs after the share flow reports success; with no activityId from a bridge call there
        // is nothing to count.
        if (!TextUtil.isEmpty(activityId)) {
            shareSuccessPresenter.uploadShareNum(this, activityId);
        }

    }

    /**
     * 功能描述：分享上传服务器成功，更新js数据
     */
    @Override
    public void shareSuccesss() {
        LogUtil.e("TAG", "分享上传服务器success");
        // Reloads the current page so it shows data updated after the server recorded the share.
        mWebView.loadUrl(inviewNewGiftUrl);
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onBackPressed() {
        // When neither URL is set, back simply closes the screen.
        if (TextUtil.isEmpty(inviewNewGiftUrl) || TextUtil.isEmpty(tempUrl)) {
            finish();
            return;
        }
        // In-page history is unwound first; the WebView's original URL is recorded after each
        // step.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            inviewNewGiftUrl = mWebView.getOriginalUrl();
        } else if (TextUtil.isEmpty(inviewNewGiftUrl)) {
            super.onBackPressed();
        } else if (inviewNewGiftUrl.trim().equals(tempUrl.trim())) {
            super.onBackPressed();
        } else {
            mWebView.goBack();
            inviewNewGiftUrl = mWebView.getOriginalUrl();
        }
    }
}
