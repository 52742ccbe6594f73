/* Stand-in for the Baichuan (Taobao) trade SDK, which can't be had here: a plain stand-in that lets the app run; no trade page opens. */
package com.alibaba.baichuan.android.trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
