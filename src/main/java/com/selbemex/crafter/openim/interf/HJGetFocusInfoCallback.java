/*
 * Delivers the FocusInfo that was fetched to a single callback method.
 */
package com.selbemex.crafter.openim.interf;

import com.bralefen.sdk.hjdata.bean.FocusInfo;

/**
 * 取到直播(feed)信息后的回调
 */
public interface HJGetFocusInfoCallback {
    void onGetFocusInfo(FocusInfo info);
}
