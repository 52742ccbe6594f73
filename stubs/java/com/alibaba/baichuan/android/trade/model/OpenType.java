/* Stand-in for the Baichuan (Taobao) trade SDK, which can't be had here: a plain stand-in that lets the app run; no trade page opens. */
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Auto, Native, H5
}
