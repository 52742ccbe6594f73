/*
 * Hands out the Universal Image Loader singleton and initialises it with the library's default
 * configuration the first time it is asked for, so callers need no setup step beforehand. The
 * display options show the default small drawable while loading and on failure, and they cache
 * decoded images in memory but not on disk.
 */
package com.selbemex.photoaibum.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selbemex.photoaibum.R;

public class ImageLoadUtil {
    /** 相册用的图片加载器（未初始化时先初始化） */
    public static ImageLoader getImageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /** 本地图片显示选项：内存与磁盘缓存，加载中与失败时显示默认小图 */
    public static DisplayImageOptions getLocalOptions() {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.sgk_img_default_small)
                .showImageOnFail(R.drawable.sgk_img_default_small)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }
}
