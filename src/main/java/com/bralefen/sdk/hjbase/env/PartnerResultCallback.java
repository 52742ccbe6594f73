/*
 * Receives a check's outcome as an untyped value; HJSDK can pass null to onSuccess.
 */
package com.bralefen.sdk.hjbase.env;

/**
 * 直播 SDK 向接入方回报一次检查的结果(如主播的密码绑定检查)
 */
public interface PartnerResultCallback {

    void onSuccess(Object result);

    void onFailure(Object reason);
}
