/*
 * Shows the user agreement. It sets the top bar title, loads a fixed agreement web page into a
 * WebView, and closes when the top-left control is clicked.
 */
package com.bralefen.sdk.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bralefen.base.BaseActivity;
import com.bralefen.sdk.base.R;

public class ActivityUserAgreement extends BaseActivity {
 
    private WebView              webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_shell_activity_user_agreement);
        ((TextView)findViewById(R.id.top_bar_center_top_tv)).setText("用户协议");
        
        webView = (WebView)findViewById(R.id.user_agreen_webview);
        webView.setFocusable(false);//禁止获取焦点
        webView.getSettings().setLoadWithOverviewMode(true);//适应屏幕
        // Lets the WebView load file URLs as well as the remote page.
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new AgreementWebChromeClient(this));
        webView.loadUrl("http://www.sdk-host.example/agreement.html");
    }

    /**
     * Public with one View parameter, the signature a layout onClick attribute needs.
     */
    public void onClickTopLeftListener(View view){
        finish();
    }
}
