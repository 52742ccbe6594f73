/*
 * Four static String constants, app id, channel id, ES key and secret key, for other classes to
 * reference.
 */
package com.selbemex.crafter.openim.constant;

public class HJLiveConstant {

    public static final String AppId = "YOUR_APP_ID";
    public static final String ChannelID = "YOUR_CHANNEL_ID";
    public static final String ESKey ="YOUR_ES_KEY";
    public static final String SecretKey ="YOUR_SECRET_KEY";
}
