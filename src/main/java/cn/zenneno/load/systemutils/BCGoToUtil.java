/*
 * Opens Taobao pages through the Alibaba Baichuan trade SDK: an arbitrary URL, an item detail
 * page, or the cart. Each method builds the same show params with OpenType.Native and taoke params
 * carrying PID. It then passes an empty extra-parameter map, a new WebViewClient and
 * WebChromeClient, and a callback to AlibcTrade. TB_ORDER_H5 is a fixed page URL of the kind
 * goToTBWeb accepts.
 */
package cn.zenneno.load.systemutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 淘宝跳转工具类
 */

public class BCGoToUtil {

    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Set through setPid on the taoke params built by all three openers.
     */
    public static final String PID     = "YOUR_TAOKE_PID";

    public static final String TB_ORDER_H5 = "https://h5.m.taobao.com/mlapp/olist.html";

    /**
     * 调用 H5 加载淘宝界面
     * @param activity 当前 Activity
     * @param url      要打开的页面
     */
    public static void goToTBWeb(Activity activity, String url){

        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        // Only the pid is replaced afterwards; the other constructor values stay empty strings.
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(PID);

        Map<String, String> exParams = new HashMap<>();

        // Opens the page given by url with an empty second argument and a null fourth argument;
        // the callback's success and failure handlers do nothing, so no result reaches the caller.
        AlibcTrade.openByUrl(activity, "", url, null,
                new WebViewClient(), new WebChromeClient(),
                showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }

    /**
     * 打开淘宝详情页
     * @param context 当前 Activity
     * @param itemId  商品 id
     */
    public static void goToTBDetail(Context context, String itemId){

        AlibcDetailPage detailPage = new AlibcDetailPage(itemId);
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(PID);

        Map<String, String> exParams = new HashMap<>();

        // The context is cast to Activity, so callers must pass an Activity or a
        // ClassCastException is thrown before anything opens. The biz code "detail" goes with the
        // detail page.
        AlibcTrade.openByBizCode((Activity) context, detailPage, null,
                new WebViewClient(),
                new WebChromeClient(),
                "detail",
                showParams,
                alibcTaokeParams,
                exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // Only this opener logs failures, under the tag "AlibcTrade" with the
                        // SDK's message.
                        Log.e("AlibcTrade", "onFailure: " + s);
                    }
                });
    }

    /**
     * 打开淘宝购物车
     * @param activity 当前 Activity
     */
    public static void goToTBCart(Activity activity){

        AlibcMyCartsPage myCartsPage = new AlibcMyCartsPage();
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native);
        AlibcTaokeParams alibcTaokeParams = new AlibcTaokeParams("", "", "");
        alibcTaokeParams.setPid(PID);

        Map<String, String> exParams = new HashMap<>();

        // Same flow as the detail opener, but with the cart page and biz code "cart"; failures are
        // not logged here.
        AlibcTrade.openByBizCode(activity, myCartsPage, null,
                new WebViewClient(),
                new WebChromeClient(),
                "cart", showParams, alibcTaokeParams, exParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                    }

                    @Override
                    public void onFailure(int i, String s) {

                    }
                });
    }
}
