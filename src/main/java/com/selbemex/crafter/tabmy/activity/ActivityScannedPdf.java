/*
 * Shows a remote PDF in a web page by percent-encoding the PDF address at launch and passing it as
 * an intent extra. getUrl appends that extra to a fixed PDF.js viewer page, and the base web
 * activity loads the result. beforeInitWebView sets cache-first loading and consumes long presses
 * on the web view.
 */
package com.selbemex.crafter.tabmy.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;

import com.selbemex.crafter.actiivtytoh5.BaseWebActivity;

import java.net.URLEncoder;

public class ActivityScannedPdf extends BaseWebActivity {

    private static final String PARAM_URL = "param_url";

    private static final String PDF_URL_PREFIX = "http://imgs.pdfhost.example/pdfjs/web/viewer.html?file=";

    public static void launchActivity(Context context, String pdfUrl) {
        Intent intent = new Intent(context, ActivityScannedPdf.class);
        try {
            // The address becomes the value of the viewer's file= query parameter, so its own
            // reserved characters must be encoded; if encoding throws, the raw address is sent
            // unchanged.
            pdfUrl = URLEncoder.encode(pdfUrl, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra(PARAM_URL, pdfUrl);
        context.startActivity(intent);
    }


    @Override
    protected void beforeInitWebView() {
        setCacheModel(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    @Override
    protected String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            String pdfUrl = intent.getStringExtra(PARAM_URL);
            // If the extra is absent, the string concatenation yields the prefix followed by the
            // text "null".
            return PDF_URL_PREFIX + pdfUrl;
        }
        return null;
    }

}
