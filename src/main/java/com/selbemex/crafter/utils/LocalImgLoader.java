/*
 * Loads bitmaps from app resources or files while limiting memory use. onLoadFromRes decodes a raw
 * resource stream as RGB_565, and onSetImageBg uses it for an ImageView background, returning
 * quietly when decoding yields null. onLoadSmallImg reads a file's dimensions first, derives a
 * height that keeps the aspect ratio for the requested width, decodes a subsampled image, then
 * scales it to the exact size.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * 得到本地图片的工具类,适当的调整图片的大小
 *
 */
public class LocalImgLoader {
    /**
     * 根据指定图片的ID 从资源文件中读取图片（RGB_565）
     *
     * @param context
     *            上下文 <br/>
     * @param resID
     *            不一定为drawable中的图片，R.raw中的bmp 图片 也可以<br/>
     * @return 读取失败时为null
     */
    public static Bitmap onLoadFromRes(Context context, int resID) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops alpha.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags let older Android versions drop and re-decode pixel memory on demand;
        // newer versions ignore them.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        Bitmap bmp = null;
        try {
            InputStream is = context.getResources().openRawResource(resID);
            // decodeStream returns null for undecodable data; only a missing resource ID is caught
            // here.
            bmp = BitmapFactory.decodeStream(is, null, opts);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    /**
     * 作用：设置图片背景
     */
    public static void onSetImageBg(Context context, int resID, ImageView imageView) {
        Bitmap bmp = onLoadFromRes(context, resID);
        if (bmp == null) {
            return;
        }
        BitmapDrawable bmpDrawable = new BitmapDrawable(context.getResources(), bmp);
        imageView.setBackgroundDrawable(bmpDrawable);
    }

    /**
     * 加载符合要求大小的图片（对图片进行指定宽，高固定，缩放处理）
     *
     * @param imgPath
     * @param newWidth(目标宽)
     * @return
     */
    public static Bitmap onLoadSmallImg(String imgPath, int newWidth) {
        if (TextUtils.isEmpty(imgPath)) {
            return null;
        }
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        // angle is width over height; e.g. a 4000x3000 file with newWidth 800 gives 1.333 and
        // newHeight 600.
        float angle = Float.valueOf(originalWidth) / Float.valueOf(originalHeight);
        int newHeight = (int) (newWidth / angle);
        options.inJustDecodeBounds = false;
        // outWidth and outHeight are outputs; inSampleSize makes the decode below load a reduced image.
        options.outWidth = newWidth;
        options.outHeight = newHeight;
        // A non-positive newWidth skips subsampling, and the check below also skips scaling, so
        // the full-size decode is returned.
        if (newWidth > 0) {
            // Example: 4000/800 = 5; the decoder rounds this down to the power of two 4, yielding
            // a 1000x750 bitmap.
            options.inSampleSize = Math.max(1, originalWidth / newWidth);
        }
        Bitmap bmp = BitmapFactory.decodeFile(imgPath, options);
        if (bmp != null && newWidth > 0 && newHeight > 0
                && (bmp.getWidth() != newWidth || bmp.getHeight() != newHeight)) {
            // Continuing the example, the 1000x750 decode is filtered down to exactly 800x600.
            Bitmap scaled = Bitmap.createScaledBitmap(bmp, newWidth, newHeight, true);
            // createScaledBitmap can return the source itself when no scaling is needed, so the
            // original is recycled only when a new bitmap was made.
            if (scaled != bmp) {
                bmp.recycle();
            }
            bmp = scaled;
        }
        return bmp;
    }
}
