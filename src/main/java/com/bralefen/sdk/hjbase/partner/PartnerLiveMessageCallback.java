/*
 * Host-side hooks for a live channel's life: creation with its info and message channel, each SDK
 * message, teardown, and a view the host supplies.
 */
package com.bralefen.sdk.hjbase.partner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 接入方接收直播频道事件的回调
 */
public interface PartnerLiveMessageCallback {

    void onCreateLiveChannel(PartnerInitInfo partnerInitInfo, PartnerMsgChannel partnerMsgChannel);

    void onGetSDKMessage(PartnerMessage partnerMessage);

    void onDestroyChannel();

    View onGetPartnerCustomizedView(Activity activity, ViewGroup viewGroup);
}
