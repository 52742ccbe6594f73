package com.bralefen.sdk.imageloader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 直播 SDK 的图片加载选项
 */
public class HJImageDownloader {
    /** 头像 */
    public static final DisplayImageOptions OPTIONS_DEFAULT_HEADER = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
    /** 视频封面/背景图 */
    public static final DisplayImageOptions VIDEO_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();
}
