/*
 * Holds the QQ app id read by TencentSgkUtil.init, an app key, a shared QQAuth slot, and the key
 * names for user-info fields: small and large picture, nickname, province, city and gender.
 */
package com.selbemex.crafter.third.tencent;

import com.tencent.connect.auth.QQAuth;

public class TencentConstants {

    public final static String APP_KEY = "YOUR_QQ_APP_KEY";
    public final static String APP_ID = "YOUR_QQ_APP_ID";

    public static QQAuth QQ_AUTH;

    public static String KEY_USER_PIC = "figureurl_qq_1";
    public static String KEY_USER_PIC_BIG = "figureurl_qq_2";//QQ登陆的头像大图
    public static String KEY_USER_NICK = "nickname";
    public static String KEY_USER_PROVINCE = "province";
    public static String KEY_USER_CITY = "city";
    public static String KEY_USER_GENDER = "gender";
}
