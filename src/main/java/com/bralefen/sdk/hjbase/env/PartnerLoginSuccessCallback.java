package com.bralefen.sdk.hjbase.env;

/**
 * 接入方账号登录直播账号成功的回调
 */
public interface PartnerLoginSuccessCallback {

    /**
     * @param partner_uid   合作方用户标识
     * @param partner_token 合作方用户令牌
     * @param hj_uid        直播内部用户id
     */
    void onPartnerLoginSuccess(String partner_uid, String partner_token, String hj_uid);
}
