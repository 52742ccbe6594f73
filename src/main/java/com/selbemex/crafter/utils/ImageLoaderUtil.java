/*
 * Thin static wrappers that hand image loading to GlideUtils. The grey-background variants use its
 * loadImageBgGrey, and the small, middle and large ones first rewrite the URL through
 * WebpImageUrlUtils.magicUrl, each passing its own fixed integer to that call.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.zenneno.load.imgutils.GlideUtils;

import com.selbemex.crafter.sgk_shop.utils.WebpImageUrlUtils;

public class ImageLoaderUtil {
    public static void loadImage(String url, ImageView imageView) {
        GlideUtils.loadImage(url,imageView);
    }
    public static void loadBgGrey(Context mContext,String url, ImageView imageView) {
        GlideUtils.loadImageBgGrey(mContext,url,imageView);
    }
    public static void loadSmallBgGrey(Context mContext,String url, ImageView imageView) {
        GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext,url,11),imageView);
    }
    public static void loadMiddleBgGrey(Context mContext,String url, ImageView imageView){
        GlideUtils.loadImageBgGrey(mContext, WebpImageUrlUtils.magicUrl(mContext,url,12),imageView);
    }
    public static void loadLargeBgGrey(Context mContext,String url, ImageView imageView){
        GlideUtils.loadImageBgGrey(mContext,WebpImageUrlUtils.magicUrl(mContext,url,13),imageView);
    }
}
