/*
 * BitmapDrawable that RoundedImageView wraps bitmaps in; toBitmap hands back the bitmap
 * BitmapDrawable holds.
 */
package com.selbemex.crafter.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * RoundedImageView 显示位图时用的图片，可以取回原位图
 */
public class RoundedDrawable extends BitmapDrawable {
    public RoundedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public Bitmap toBitmap() {
        return getBitmap();
    }
}
