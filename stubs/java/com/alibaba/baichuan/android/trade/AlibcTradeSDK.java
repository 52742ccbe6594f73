/* Stand-in for the Baichuan (Taobao) trade SDK, which can't be had here: a plain stand-in that lets the app run; no trade page opens. */
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    private static AlibcTaokeParams taokeParams;

    /** Local set-up only: there is nothing to reach, so it reports success at once. */
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        // Called before asyncInit returns; the SDK calls back after its asynchronous set-up.
        if (callback != null) callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
