/*
 * Shows an offline class's detail page in a WebView, with a bottom buy button whose state comes
 * from the server. onInitData sets up the WebView and requests the class info for the id passed in
 * the launching intent. A valid reply stores the data bean, loads its H5 URL and styles the
 * button. webSite follows the URL the WebView is taken to show, while tempUrl keeps the first URL
 * loaded. URL handling, back presses and onResume compare the two to hide or restore the bottom
 * bar and to decide whether back leaves the screen.
 */
package com.selbemex.crafter.actiivtytoh5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.bean.OfflineClassInfo;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.constants.SgkRequestAPI;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.shop.activity.ActivityOfflineOrderFill;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.utils.ActivityHandover;
import com.selbemex.crafter.utils.GoToOtherActivity;
import com.selbemex.crafter.utils.JsonParseUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;
import com.selbemex.crafter.utils.ToastUtil;

import org.apache.http.Header;

public class ActivityH5offlineClass extends BaseActivity implements ShareSuccessListener {

    public static final String HTTP_PR = "https://www.handcraft.example/index.php?";
    private WebView mWebView;
    /**
     * Null until the class info arrives, so a back press before then compares null with null,
     * which TextUtils.equals treats as equal, and the screen closes.
     */
    private String webSite;
    /**
     * Set only by initWebView; the bottom bar is restored by back presses and stays visible only
     * while webSite matches this landing URL.
     */
    private String tempUrl;
    private String class_id;
    private TextView bt_support;
    /**
     * Assigned only from a reply that passed every check in getClassInfo, which is why the share
     * click can rely on a non-null value having a usable H5 URL.
     */
    private OfflineClassInfo.DataBean data;
    private RelativeLayout view_bottom;
    /**
     * Only this state code enables the buy button; any other code, including a null state,
     * disables it.
     */
    final String ENABLE_BUY = "10";

    private ProgressWheel progress_wheel;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_h5_offline_class;
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    protected void onInitView() {
        TextView layout_title = findViewById(R.id.tv_title);
        layout_title.setText("课程详情");
        mWebView = findViewById(R.id.wv_handcraft_summary);
        String useragent = mWebView.getSettings().getUserAgentString();
        // Every page loaded afterwards sees the default agent string followed by " SGKBrowser/"
        // and the app version, because this runs before any loadUrl call.
        mWebView.getSettings().setUserAgentString(useragent + " SGKBrowser/" + PackageUtil.getVersion(mContext));
        progress_wheel = findViewById(R.id.progress_wheel);
        bt_support = findViewById(R.id.bt_support);
        view_bottom = findViewById(R.id.view_bottom);
    }


    /**
     * Both URL fields get the same value here, so webSite equals tempUrl right after loading. The
     * button text always comes from state_info; the state only picks the enabled flag and the
     * background. For example, state "10" gives an enabled button, and "20" gives a disabled one
     * with the grey-named background.
     */
    private void initWebView(OfflineClassInfo.DataBean webSite) {
        this.webSite = webSite.getH5_url();
        this.tempUrl = webSite.getH5_url();
        if (mWebView != null) mWebView.loadUrl(this.webSite);

        if (ENABLE_BUY.equals(webSite.getState())) {
            bt_support.setText(webSite.getState_info());
            bt_support.setEnabled(true);
            bt_support.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_ee554d);
        } else {
            bt_support.setText(webSite.getState_info());
            bt_support.setEnabled(false);
            bt_support.setBackgroundResource(R.drawable.sgk_button_bg_radius_60_aaaaaa);
        }

    }

    /**
     * The id is appended directly to the endpoint string, so a null id becomes the text "null". A
     * reply is used only if it parses, has status 200, non-null data and a non-empty h5_url;
     * otherwise nothing is loaded and the progress wheel keeps showing.
     */
    private void getClassInfo(String id) {
        AsyncHttpUtil.doGet(mContext, SgkRequestAPI.OFFLINE_CLASS_INFO + id, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                OfflineClassInfo parseBean = JsonParseUtil.parseBean(responseString, OfflineClassInfo.class);
                if (parseBean != null && parseBean.getStatus() == 200 && parseBean.getData() != null && !TextUtils.isEmpty(parseBean.getData().getH5_url())) {
                    data = parseBean.getData();
                    initWebView(data);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(mContext, "访问网络失败...");
            }
        });
    }


    @SuppressLint("JavascriptInterface")
    @Override
    protected void onInitData() {
        //5.0版本以上允许一个网页中同时包含HTTP和HTTPS内容
        if (Build.VERSION.SDK_INT >= 21) mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // Needed both for the "javascript:" URL sent on share links and for the page to reach the
        // object added below.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        // Page scripts reach this object as window.AndroidCallBack; only its @JavascriptInterface
        // methods are callable from JavaScript.
        mWebView.addJavascriptInterface(new ShareSGQInterface(), "AndroidCallBack");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // The same id is reused later as the curriculum_id for the order form.
        class_id = getIntent().getStringExtra("offline_class_id");
        getClassInfo(class_id);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        // Returning after a "tel:" link opened the dialer records the page the WebView still shows.
        if (!TextUtils.isEmpty(webSite) && webSite.startsWith("tel:")) webSite = mWebView.getOriginalUrl();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) mWebView.destroy();
    }

    @Override
    protected void onSetListener() {
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.ll_shared).setOnClickListener(this);
        findViewById(R.id.bt_support).setOnClickListener(this);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The wheel is hidden once, the first time any page reaches 100 percent, and is
                // never shown again for later navigations.
                if (newProgress == 100) progress_wheel.setVisibility(View.GONE);

            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); //证书无效时不继续加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String s) {
                // The current URL is recorded before any branch, so "tel:" links also make it
                // differ from tempUrl until the user returns.
                String previousUrl = webSite;
                webSite = s;
                Uri uri = Uri.parse(s);
                // The dialer opens in a separate activity, and the WebView stays on the page
                // that held the link.
                if (s.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(s));
                    startActivity(intent);
                    return true;
                } else {
                    if (uri.getScheme().equals("sgk") && uri.getAuthority().contains("share")) {
                        mWebView.loadUrl("javascript:androidGetShareCon()");
                        webSite = previousUrl;
                        return true;
                    }
                    // Other URLs are loaded by the app itself rather than by returning false. The
                    // bar is hidden when the new URL differs from the landing URL, but a link back
                    // to the landing URL does not show it again; only onBackPressed does that.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(webSite)) {
                                mWebView.loadUrl(webSite);
                                if (!TextUtils.equals(webSite, tempUrl)) {
                                    view_bottom.setVisibility(View.GONE);
                                }

                            }
                        }
                    });
                }
                // Returning true for every branch means the WebView never follows a link on its
                // own.
                return true;
            }

        });
    }

	@Override
	public void onBackPressed() {
        // Back leaves the screen only when the recorded URL is the landing URL. Otherwise it steps
        // back in the WebView history, takes the original URL the WebView reports as the current
        // one, and shows the bottom bar again without checking whether that URL is the landing
        // page.
        if (TextUtils.equals(webSite, tempUrl)) {
            super.onBackPressed();
        } else {
            mWebView.goBack();
            //设置此webview的url
            webSite = mWebView.getOriginalUrl();
            view_bottom.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_shared:
                // Without loaded class data there is nothing to share, so the click does nothing.
                if (data == null) break;
                BeanShareInfo shareInfo = new BeanShareInfo(data.getSubject(), data.getDescription(), data.getHost_pic());
                // The added parameter starts with '&', so it joins a query string already present
                // in h5_url.
                shareInfo.webUrl = data.getH5_url()+"&sgkfrom=share";
                shareInfo.share_type = "lineClass";
                shareInfo.share_val = data.getId();
                GoToOtherActivity.goToShareNew(((Activity)mContext), shareInfo, this);
                break;

            case R.id.bt_support:
                // The button can be clicked only while it is enabled, that is, when the state was
                // "10". Logged-in users go to the order form for this class, and others are sent
                // to login first.
                if (SgkUserInfoUtil.userHasLogin(mContext)) {
                    Intent intent = new Intent(mContext, ActivityOfflineOrderFill.class);
                    intent.putExtra("curriculum_id", class_id);
                    ActivityHandover.startActivity(((Activity) mContext), intent);
                } else {
                    GoToOtherActivity.go2Login(this);
                }
                break;
        }
    }

	@Override
	public void shareSuccess() {

	}
	
	@Override
	protected void onRegisterReceiver() {
	}

	@Override
	protected void onUnRegisterReceiver() {

	}

    final class ShareSGQInterface {

        @JavascriptInterface
        public void getShareContent(final String shareTitle, final String shareContent,
                                    final String shareUrl) {
        }
    }


}
