/*
 * Login platform codes as strings: "0" for the app's own accounts, "1" to "5" for outside
 * platforms.
 */
package com.selbemex.crafter.constants;

/**
 * 平台登录regplatform
 */
public interface UnionPlatform {
    String crafter = "0";
    String sina_weibo = "1";
    String qq = "2";
    String douban = "3";
    String tecent_weibo = "4";
    String weixin = "5";

}
