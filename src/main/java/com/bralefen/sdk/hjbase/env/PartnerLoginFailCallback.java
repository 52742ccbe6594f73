/*
 * Receives the id and token the host passed when login to the live account fails.
 */
package com.bralefen.sdk.hjbase.env;

/**
 * 接入方账号登录直播账号失败的回调
 */
public interface PartnerLoginFailCallback {

    void onPartnerLoginFail(String partnerID, String partnerToken);
}
