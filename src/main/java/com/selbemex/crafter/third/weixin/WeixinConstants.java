/*
 * Holds the Weixin app id, used by WeixinSgkUtil to create and register the API, and an app
 * secret.
 */
package com.selbemex.crafter.third.weixin;

public interface WeixinConstants {

    public final static String APP_ID = "YOUR_WEIXIN_APP_ID";
    public final static String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

}
