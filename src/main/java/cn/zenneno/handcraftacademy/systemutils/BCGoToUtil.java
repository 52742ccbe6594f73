/*
 * Opens store pages through the Baichuan trade SDK, either a page given by URL or an item detail
 * page given by its id. Both methods follow the same steps: build a page, choose native display,
 * fill a small map of extra values, then hand all of it to AlibcTrade.show from an Activity. The
 * constants supply the order-list address and the values sent along.
 */
package cn.zenneno.handcraftacademy.systemutils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.HashMap;
import java.util.Map;

public class BCGoToUtil {
    public static final String TB_ORDER_H5 = "https://h5.m.taobao.com/mlapp/olist.html";
    public final static String PID = "YOUR_PID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /**
     * Any page address can be passed, and the pid constant goes with every call.
     */
    public static void goToTBWeb(Activity act, String url) {
        //url是需要打开的淘宝页面，例如淘宝首页"https://m.taobao.com/"，或者"https://h5.m.taobao.com/mlapp/olist.html"
        AlibcPage alibcPage = new AlibcPage(url);
        //自定义参数部分
        Map<String, String> taokeParams = new HashMap<>();
        taokeParams.put("pid", PID);
        //详情页的配置
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        //使用百川sdk提供的默认参数
        AlibcTrade.show(act, alibcPage, showParams, null, taokeParams, new AlibcTradeCallback() {
            // Both callbacks are empty, so success or failure never reaches the caller.
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * The context is cast to Activity, so passing a non-Activity context throws
     * ClassCastException; the page is looked up by open_id.
     */
    public static void goToTBDetail(Context context, String open_id, boolean isProduct) {
        //商品详情页
        AlibcBasePage detailPage = new AlibcDetailPage(open_id);
        //打开商品详情页的同时，对该页面进行传参
        Map<String, String> trackParam = new HashMap<>();
        // Sends a fixed shop_id value with every detail page.
        trackParam.put("shop_id", "appisvcode");
        //详情页的配置
        AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
        //使用百川sdk提供的默认参数
        AlibcTrade.show((Activity) context, detailPage, showParams, null, trackParam, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

}
