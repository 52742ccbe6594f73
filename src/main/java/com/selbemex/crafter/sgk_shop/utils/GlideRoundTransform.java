/*
 * Glide transformation that centre-crops the image to the target size and then redraws it with
 * rounded corners of a fixed radius. transform crops first, and roundCrop then paints the cropped
 * bitmap through a shader onto a rounded rectangle, taking a bitmap of the same size from Glide's
 * pool when one is available. The radius is stored in pixels, converted from dp once in the
 * constructor.
 */
package com.selbemex.crafter.sgk_shop.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Per instance, so each transform keeps the radius its own constructor set.
     */
    private float radius = 0f;
    public GlideRoundTransform() {
        // Default radius of 4dp, e.g. 12px at density 3.
        this(4); //默认值
    }
    /**
     * 【可设置圆角半径】
     * @param dp
     */
    public GlideRoundTransform(int dp) {
        super();
        // Uses the system display density rather than a Context's; e.g. 8dp at density 2.75 gives
        // a 22px radius.
        float density = Resources.getSystem().getDisplayMetrics().density;
        this.radius = density * dp;
    }
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded rectangle cover the whole output size.
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP shaders map the source pixel for pixel onto the same-sized result; nothing is
        // drawn outside the rounded rectangle.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
