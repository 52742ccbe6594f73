/*
 * Thin synchronous entry points that pass image paths to ImageLoadUtil for standardising and
 * caching before upload, with type turned into a string tag. Each call blocks until ImageLoadUtil
 * returns.
 */
package com.selbemex.crafter.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传前的图片标准化与压缩（在子线程中调用）
 */
public class UploadImageCompressUtil {
    /**
     * 圈子、评论等图片：返回处理后的图片路径集
     *
     * @param type 本次处理的标识，拼在缓存文件名里
     */
    public static ArrayList<String> syncCompressImages(Context context, List<String> srcImages, int type) {
        // Hands ImageLoadUtil its own copy of the list rather than the caller's; a null input
        // stays null.
        ArrayList<String> photos = srcImages == null ? null : new ArrayList<String>(srcImages);
        return ImageLoadUtil.circleStandardAndCache(context, photos, String.valueOf(type));
    }

    /**
     * 教程图片：返回 原路径 -> 处理后路径
     *
     * @param type 本次处理的标识，拼在缓存文件名里
     */
    public static HashMap<String, String> syncCompressCourseImages(Context context, List<String> srcImages, int type) {
        return ImageLoadUtil.standardAndCache(context, srcImages, String.valueOf(type));
    }
}
