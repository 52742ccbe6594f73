package com.selbemex.crafter.baichuan.utils;

import android.text.TextUtils;

import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.utils.Utils;

/**
 * 类说明：阿里百川电商，图片地址拼接尺寸与质量参数的工具类
 *
 */

public class BCImageUtils {
    /**
     * 获取重新拼接url字符串
     * @param sourceUrl 图片原来的地址
     * @param sizeW 图片要加载的大小，宽
     * @param sizeH 图片要加载的大小，高
     * @return 拼接后的地址
     */
    public static String getMagicUrl(String sourceUrl, String sizeW, String sizeH) {
        // One of the host strings must appear in the URL; a URL holding neither of them is returned
        // unchanged.
        if (!TextUtils.isEmpty(sourceUrl) && (sourceUrl.contains("image.site-one.example") || sourceUrl.contains("image.site-two.example"))) {
            String imageSize = null;
            //1.判断宽高是否为空
            //1）宽不为空
            if (!TextUtils.isEmpty(sizeW)) {
                if (TextUtils.isEmpty(imageSize)) {
                    imageSize = sizeW + "w";
                } else {
                    // Not reachable as written, since imageSize is always null at this point.
                    imageSize = imageSize + "_" + sizeW + "w";
                }
            }
            //2）高不为空
            if (!TextUtils.isEmpty(sizeH)) {
                if (TextUtils.isEmpty(imageSize)) {
                    imageSize = sizeH + "h";
                } else {
                    imageSize = imageSize + "_" + sizeH + "h";
                }
            }

            //2.判断是否是wifi,不是wifi,下载图质量为80，是wifi下载图片质量为100
            String quality = null;
            if (Utils.isWifi(CrafterApplication.getContext())) {
                quality = "100Q";
            } else {
                quality = "80Q";
            }
            // With both sizes set, e.g. sizeW "200" and sizeH "300" on wifi, this gives
            // "200w_300h_100Q".
            if (!TextUtils.isEmpty(imageSize)) {
                quality = imageSize + "_" + quality;
            }
            // Only the first '?' is replaced, so the suffix goes just before the query string. A
            // URL with no '?' comes back unchanged.
            sourceUrl = sourceUrl.replaceFirst("\\?", (TextUtils.isEmpty(quality) ? quality : ("@" + quality)) + "?");
        }
        // Null, empty or non-matching input is returned as it is.
        return sourceUrl;
    }
}
