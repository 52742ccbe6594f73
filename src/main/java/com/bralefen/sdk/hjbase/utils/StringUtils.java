package com.bralefen.sdk.hjbase.utils;

/**
 * 直播 SDK 的字符串工具
 */
public class StringUtils {

    /**
     * 列表封面的图片地址; 没有地址时给空串. 这里的图片服务只存原图(没有缩放图), 所以地址照原样使用
     */
    public static String convertScaleImageUrl(String url) {
        // Null becomes "" and surrounding whitespace is trimmed, so " a.jpg " gives "a.jpg".
        return url == null ? "" : url.trim();
    }
}
