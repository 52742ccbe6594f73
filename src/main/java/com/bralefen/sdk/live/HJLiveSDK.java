/*
 * Keeps the host's live-channel callback in a static field; each call replaces the previous value,
 * and null clears it.
 */
package com.bralefen.sdk.live;

import com.bralefen.sdk.hjbase.partner.PartnerLiveMessageCallback;

/**
 * 直播 SDK 入口：保存接入方的直播频道回调
 */
public class HJLiveSDK {

    private static PartnerLiveMessageCallback partnerMessageCallback;

    public static void setPartnerMessageCallback(PartnerLiveMessageCallback callback) {
        partnerMessageCallback = callback;
    }
}
