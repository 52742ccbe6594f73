/* Stand-in for the Baichuan (Taobao) trade SDK, which can't be had here: a plain stand-in that lets the app run; no trade page opens; the pages asked for are recorded. */
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlibcTrade {
    public static final int UNAVAILABLE = -1;
    private static final List<String> asked = new ArrayList<>();

    public static int openByUrl(Activity activity, String title, String url, WebView webView, WebViewClient client,
                                WebChromeClient chromeClient, AlibcShowParams showParams, AlibcTaokeParams taokeParams,
                                Map<String, String> exParams, AlibcTradeCallback callback) {
        asked.add(url);
        return unavailable(callback);
    }

    public static int openByBizCode(Activity activity, AlibcBasePage page, WebView webView, WebViewClient client,
                                    WebChromeClient chromeClient, String bizCode, AlibcShowParams showParams,
                                    AlibcTaokeParams taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        asked.add(bizCode);
        return unavailable(callback);
    }

    /** The pages the app asked to open, oldest first: the url given to openByUrl, the biz code given to openByBizCode. */
    public static List<String> getAskedPages() {
        return new ArrayList<>(asked);
    }

    private static int unavailable(AlibcTradeCallback callback) {
        // Every open fails through onFailure with code -1 before the method returns, whereas the
        // real SDK opens the trade page.
        if (callback != null) callback.onFailure(UNAVAILABLE, "淘宝交易服务不可用");
        return UNAVAILABLE;
    }
}
