/*
 * Judges a picture's proportions from its header alone, since inJustDecodeBounds fills only
 * outWidth and outHeight; 900×300 gives 3 and passes, while 1000×300 gives about 3.33 and fails.
 */
package com.selbemex.photoaibum.utils;

import android.graphics.BitmapFactory;

public class ImageTools {
    /** 图片长宽比例的上限 */
    private static final float MAX_SCALE = 3f;

    /** 长边与短边之比超过3（或读不出尺寸）时为 true */
    public static boolean isScaleError(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth, h = options.outHeight;
        if (w <= 0 || h <= 0) return true;
        return (float) Math.max(w, h) / Math.min(w, h) > MAX_SCALE;
    }
}
