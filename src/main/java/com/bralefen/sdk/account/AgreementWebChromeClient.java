/*
 * WebChromeClient for the agreement page that copies the page title, once received, into the
 * activity's top bar text view.
 */
package com.bralefen.sdk.account;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralefen.sdk.base.R;

/**
 * 用户协议页: 网页标题取到后显示在顶栏
 */
class AgreementWebChromeClient extends WebChromeClient {
    private final Activity activity;

    AgreementWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The top bar is looked up again on every title callback.
        TextView top = (TextView) activity.findViewById(R.id.top_bar_center_top_tv);
        // Skips a missing view or an empty title, so earlier text stays in place.
        if (top != null && !TextUtils.isEmpty(title)) top.setText(title);
    }
}
