/*
 * Shows a web page in the WebView managed by BaseWebActivity, with a title bar only when the
 * caller passes a title. Callers put the URL and optional title in intent extras. onInitView sets
 * up the header, runs the base setup, then copies the sgkv3_uid login cookie from the HTTP
 * client's cookie store into the WebView cookie manager for that URL. Loading a non-empty URL also
 * exposes a JavaScript object named "custom" whose back() closes the screen.
 */
package com.selbemex.crafter.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.BaseWebActivity;
import com.selbemex.crafter.network.AsyncHttpUtil;
import com.selbemex.crafter.utils.LogUtil;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

/**
 *  WebView显示内容
 */

public class ActivityWebView extends BaseWebActivity {

    private static final String PARAM_URL = "param_url";
    private static final String PARAM_TITLE = "param_title";
    private static final String TAG = ActivityWebView.class.getSimpleName();

    /**
     * This variant starts the screen for a result with request code 1 and has no title, so the
     * header stays hidden; the titled variant below starts it without a result.
     */
    public static void launchActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, ActivityWebView.class);
        intent.putExtra(PARAM_URL, url);
        activity.startActivityForResult(intent, 1);
    }

    public static void launchActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, ActivityWebView.class);
        intent.putExtra(PARAM_URL, url);
        intent.putExtra(PARAM_TITLE, title);
        activity.startActivity(intent);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_web_view_layout;
    }

    @Override
    protected void onInitView() {
        LinearLayout include = findViewById(R.id.include);
        TextView tv_top_title = findViewById(R.id.tv_top_title);
        ImageView iv_left_back = findViewById(R.id.iv_left_back);
        String title = getIntent().getStringExtra(PARAM_TITLE);
        if (!TextUtils.isEmpty(title)) {
            include.setVisibility(View.VISIBLE);
            tv_top_title.setText(title);
            iv_left_back.setOnClickListener(v -> finish());
        } else {
            include.setVisibility(View.GONE);
        }
        super.onInitView();
        // Runs after the base setup and uses getUrl() as the cookie's target URL.
        setCookie();
    }

    @Override
    protected void beforeInitWebView() {
    }

    @Override
    protected String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getStringExtra(PARAM_URL);
        }
        // Returns null when there is no intent, and the extra itself may also be absent.
        return null;
    }

    @Override
    protected void loadUrl(String url) {
        Log.e(TAG, "loadUrl: >>> " + url);
        super.loadUrl(url);
        // An empty URL skips the JavaScript bridge; the base load is still attempted first.
        if (TextUtil.isEmpty(url)) {
            return;
        }
        mWebView.addJavascriptInterface(new JsInterface(this), "custom");
    }

    /**
     * Does nothing when the store holds no cookies. Otherwise only the first cookie named
     * sgkv3_uid is written, as "name=value", and the loop stops there. The sync still runs when no
     * cookie matches.
     */
    private void setCookie() {
        CookieStore mCookieStore = AsyncHttpUtil.getCookieStore();
        List<Cookie> cookies = mCookieStore.getCookies();
        if (!cookies.isEmpty()) {
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (int i = 0; i < cookies.size(); i++) {
                //cookies是在HttpClient中获得的cookie
                Cookie cookie = cookies.get(i);
                if (cookie.getName().equals("sgkv3_uid")) {
                    String cookieString = cookie.getName() + "=" + cookie.getValue();
                    cookieManager.setCookie(getUrl(), cookieString);
                    LogUtil.i("cookieString", cookieString);
                    break;
                }
            }
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * JavaScript calls back() off the UI thread, so finish is posted through runOnUiThread.
     */
    private static class JsInterface {
        private final Activity activity;

        public JsInterface(Activity activity) {
            this.activity = activity;
        }

        @JavascriptInterface
        public void back() {
            activity.runOnUiThread(activity::finish);
        }
    }
}
