/*
 * Loads an image into an ImageView with Glide, either as a circle or with rounded corners, from a
 * URL string or from a resource id, as isUrl chooses. The rounded path applies GlideRoundTransform
 * with the given radius and turns off disk caching; the circle path uses Glide's CircleCrop with
 * default caching.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * 加载图片，可选择矩形或者圆形
     * @param mContext 上下文
     * @param urlStr 图片地址
     * @param imgId 图片 id
     * @param isUrl 是否从网络加载图片 true为是、false为否
     * @param isCircular 是否加载圆形，否则为矩形
     * @param radious 圆角半径
     * @param img 图片控件
     */
    public static void loadImgCircularOrRoundedCorners(Context mContext,String urlStr,Integer imgId,Boolean isUrl, Boolean isCircular, int radious, ImageView img){
        // isCircular and isUrl are unboxed, so null for either throws NullPointerException;
        // radious is not used on the circle path.
        if(isCircular){
            if(isUrl)
                Glide.with(mContext).load(urlStr).apply(RequestOptions.bitmapTransform(new CircleCrop())) .into(img);
            else
                Glide.with(mContext).load(imgId).apply(RequestOptions.bitmapTransform(new CircleCrop())) .into(img);
        }else {
            if(isUrl){
                // radious is taken as dp; 0, as initBottomDialog passes, gives square corners
                // after the centre crop.
                RequestOptions myOptions= new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(radious));
                Glide.with(mContext).load(urlStr).apply(myOptions).into(img);
            }else {
                RequestOptions myOptions= new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideRoundTransform(radious));
                Glide.with(mContext).load(imgId).apply(myOptions).into(img);
            }
        }

    }

}
