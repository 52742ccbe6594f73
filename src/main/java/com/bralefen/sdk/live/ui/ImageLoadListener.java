/*
 * Sets a loaded avatar bitmap as the finish activity's background image.
 */
package com.bralefen.sdk.live.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 主播头像加载完成后作为结束页的背景
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    private final LiveFinishAuchorActivity activity;

    ImageLoadListener(LiveFinishAuchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Does nothing when the activity is closing, its background view is missing, or the load
        // produced no bitmap, because the callback can arrive late.
        if (activity.isFinishing() || activity.backgroundView == null || loadedImage == null) return;
        activity.backgroundView.setImageBitmap(loadedImage);
    }
}
