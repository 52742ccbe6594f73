/*
 * Creates a Weixin API object for the configured app id and registers the app with it, giving back
 * null when registration fails. It also holds one shared, mutable string that starts empty.
 */
package com.selbemex.crafter.third.weixin;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinSgkUtil {

    public static String wxtoken_bill_state = "";

    /**
     * 微信注册，失败时返回 null
     */
    public static IWXAPI regToWeixin(Context context) {
        // The third argument turns on signature checking for this API object.
        IWXAPI weixinApi = WXAPIFactory.createWXAPI(context, WeixinConstants.APP_ID, true);

        if (!weixinApi.registerApp(WeixinConstants.APP_ID)) {
            return null;
        }

        return weixinApi;

    }

}
