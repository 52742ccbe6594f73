/*
 * Thin wrapper over the shared ImageLoader singleton; displayImage initializes the loader on first
 * use, and loadImage does not.
 */
package com.bralefen.sdk.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 直播 SDK 的图片加载(universal-image-loader)
 */
public class ImageHelper {

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        if (!ImageLoader.getInstance().isInited()) {
            // Initialization uses a default configuration from the view's application context, so
            // a null view throws here.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(view.getContext().getApplicationContext()));
        }
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * 只加载不显示, 结果交给 listener; 图片加载器还没初始化时不加载
     */
    public static void loadImage(String url, DisplayImageOptions options, ImageLoadingListener listener) {
        // Before any displayImage call the request is dropped, and the listener is never called.
        if (!ImageLoader.getInstance().isInited()) return;
        ImageLoader.getInstance().loadImage(url, options, listener);
    }
}
