/*
 * Shows a web page in a WebView under a title bar, taking the page address, the title and an
 * optional feedback label from the launching intent. onInitData fills the title bar and starts
 * loading the page. initWebView then sets up the WebView with two handlers: a client that sends
 * link clicks through onWebViewLoadData, and a chrome client that drives the loading overlay and
 * records page titles. titleList and position together act as a title stack, which onKeyDown walks
 * back as the WebView steps back through its history. Shake-to-feedback is registered in onResume
 * and removed in onPause, so it is active only while this screen is in front.
 */
package com.selbemex.crafter.tabmy.activity;

import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.base.BaseActivity;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.XUtils;

import java.util.ArrayList;
import java.util.List;

/***
 * 用户帮助
 */
public class ActivityUserHelp extends BaseActivity{
    private TextView tv_feedback, tv_title;
    private WebView wv_content;
    private ImageView img_back;
    private ImageView iv_back;
    /**
     * The feedback extra is also the label's text: when it is empty or missing, the label is
     * hidden.
     */
    public static final String USER_FEEDBACK = "user_help";
    public static final String TITLE = "title";
    public static final String WEB_URL = "webUrl";
    private String webUrl;
    private RelativeLayout view_loading;
    //用于返回上一界面，所以添加List放入标题，点击返回键，从缓存中取出
    private List<String> titleList;
    //当前标题在List中的位置
    private int position = 0;

    @Override
    protected int getActivityLayout() {
        return R.layout.sgk_activity_user_help;
    }

    @Override
    protected void onInitView() {
        tv_feedback = (TextView) findViewById(R.id.tv_share);
        tv_title = (TextView) findViewById(R.id.tv_tab_title_text);
        wv_content = (WebView) findViewById(R.id.wv_user_help);
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        view_loading = (RelativeLayout) findViewById(R.id.view_loading);

        // iv_back closes the screen at once (see onClick), while img_back first steps back through
        // web history.
        iv_back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onInitData() {
        titleList = new ArrayList<String>();
        tv_title.setText(getIntent().getStringExtra(TITLE));
        tv_feedback.setText(getIntent().getStringExtra(USER_FEEDBACK));
        if (!TextUtils.isEmpty(getIntent().getStringExtra(USER_FEEDBACK))) {
            tv_feedback.setVisibility(View.VISIBLE);
        } else {
            tv_feedback.setVisibility(View.GONE);
        }
        tv_feedback.setBackgroundResource(R.drawable.transparent);
        webUrl = getIntent().getStringExtra(WEB_URL);
        wv_content.loadUrl(webUrl);
        initWebView();
    }

    private void initWebView() {
        wv_content.getSettings().setJavaScriptEnabled(true);//设置使用够执行JS脚本
        wv_content.getSettings().setBuiltInZoomControls(true);//设置使用内置缩放机制
        wv_content.getSettings().setSupportZoom(true);//设置支持缩放
        wv_content.getSettings().setDatabaseEnabled(true);
        wv_content.getSettings().setDomStorageEnabled(true);
        // setMixedContentMode only exists from API 21, so older devices keep the WebView's default
        // handling.
        if (Build.VERSION.SDK_INT >= 21) {
            wv_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        wv_content.requestFocus();
        wv_content.setWebViewClient(new WebViewClient() {
            // Stores the new address and leaves the loading to onWebViewLoadData. Returning true
            // stops the WebView from loading the URL itself, so a URL that onWebViewLoadData
            // rejects is not opened at all.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                LogUtil.e("url=" + url);
                webUrl = url;
                ActivityUserHelp.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onWebViewLoadData();
                    }
                });
                return true;
            }
        });
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay stays visible for every progress value below 100 and is hidden once
                // the page reports 100.
                if (newProgress == 100) {
                    view_loading.setVisibility(View.GONE);
                } else {
                    view_loading.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
                // Each title is inserted at position, and position then moves forward. After pages
                // A then B the list is [A, B] with position 2. After one back step position is 1,
                // so the next title is inserted at index 1 and pushes the later entries along.
                titleList.add(position++, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void getVisitedHistory(ValueCallback<String[]> callback) {
                super.getVisitedHistory(callback);
            }
        });
    }

    @Override
    protected void onSetListener() {
        tv_feedback.setOnClickListener(this);
        img_back.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onAdapterLayout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key gets the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // With web history, back goes one page back and shows the title two slots below position.
        // For example, with [A, B] and position 2 it shows A and position becomes 1. When position
        // is below 2 the title is left unchanged. Returning true consumes the key.
        if (wv_content.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            wv_content.goBack();
            if (position >= 2) {
                tv_title.setText(titleList.get(position - 2));
                position--;
            }
            return true;
        } else {
            // With no web history left, back closes the screen.
            finish();
            return false;
        }
    }

    @Override
    protected void onRegisterReceiver() {

    }

    @Override
    protected void onUnRegisterReceiver() {

    }

    private void onWebViewLoadData() {
        // Navigation goes ahead only if XUtils.isHttpProtocol accepts webUrl. Other links stay
        // unopened, because shouldOverrideUrlLoading already returned true.
        if(!XUtils.isHttpProtocol(webUrl)){
            return;
        }
        if (wv_content != null) {
            wv_content.loadUrl(webUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // The null event is only forwarded to super for non-back keys, so it is never read
                // on this path.
                onKeyDown(KeyEvent.KEYCODE_BACK, null);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_share:
                ActivityFeedback.start(mContext);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause.
        XUtils.registerFeedbackShake(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        XUtils.unregisterFeedbackShake();
    }
}
