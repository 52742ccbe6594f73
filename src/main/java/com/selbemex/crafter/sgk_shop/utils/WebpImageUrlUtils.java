/*
 * Rewrites image URLs on the app's two image hosts so they request a sized WebP variant, chosen
 * from the screen width and a style constant. URLs on other hosts come back unchanged, and empty
 * input becomes "". Any existing "@!" suffix is dropped before the new one is appended.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DeviceUtil;

/** 
 * description：WEBP加载切换
 */

public class WebpImageUrlUtils {
    /**
     * A screen width at or above SCREEN_WIDTH_L selects the large-screen size table in magicUrl.
     */
    public static int SCREEN_WIDTH_L = 1080;
    public static int SCREEN_WIDTH_M = 720;
    public static final String HTTP_IMGS = "http://imgs.craftsite-r.example/";
    public static final String HTTPS_IMGS_R = "https://imgs.craftsite-r.example/";
    public static final String IMGS_R = "imgs.craftsite-r.example";
    public static final String IMGS = "imgs.craftsite.example";
    //web图片
    public static String SUFFIX_1080 = "webp1080";
    public static String SUFFIX_720 = "webp720";
    public static String SUFFIX_540 = "webp540";
    public static String SUFFIX_480 = "webp480";
    public static String SUFFIX_360 = "webp360";
    /**
     * Style codes passed to magicUrl, from small through original size.
     */
    public static final int SHOP_S = 11;
    public static final int SHOP_M = 12;
    public static final int SHOP_L = 13;
    public static final int SHOP_ORIGINAL = 14;

    public static String magicUrl(Context context,String old_url, int style) {
        if (TextUtils.isEmpty(old_url))//如果为空直接返回空
            return "";

        //webp判断
        if (!old_url.contains(IMGS) && !old_url.contains(IMGS_R))
            return old_url;
        String new_url = old_url;
        // Only the text before the first "@!" is kept, so a URL that already carries a style is
        // not doubled; for example, "a.jpg@!webp720" becomes "a.jpg".
        if (old_url.contains("@!")) {
            String arr[] = old_url.split("\\@\\!");
            new_url = arr[0];
        }
        StringBuffer buffer = new StringBuffer(new_url);

        // For example, SHOP_M gives "a.jpg@!webp540" on a 1080-wide screen, while the same style
        // gives "a.jpg@!webp360" on a 720-wide screen.
        if (DeviceUtil.getScreenWidth(context) >= SCREEN_WIDTH_L) {//大屏
            switch (style) {
                case SHOP_S:
                    buffer.append("@!");
                    buffer.append(SUFFIX_360);
                    break;
                case SHOP_M:
                    buffer.append("@!");
                    buffer.append(SUFFIX_540);
                    break;
                case SHOP_L:
                    buffer.append("@!");
                    buffer.append(SUFFIX_720);
                    break;
                case SHOP_ORIGINAL:
                    buffer.append("@!");
                    buffer.append(SUFFIX_1080);
                    break;
            }
        } else {//中小屏
            // SHOP_S has no case here, so on narrower screens it returns the bare URL with no
            // suffix, as any unknown style does.
            switch (style) {
                case SHOP_M:
                    buffer.append("@!");
                    buffer.append(SUFFIX_360);
                    break;
                case SHOP_L:
                    buffer.append("@!");
                    buffer.append(SUFFIX_480);
                    break;
                case SHOP_ORIGINAL:
                    buffer.append("@!");
                    buffer.append(SUFFIX_720);
                    break;
            }
        }
        return  buffer.toString();
    }
}
