/*
 * Loads, checks, straightens, scales, saves and blurs bitmaps, and turns picker or crop URIs into
 * local files. A typical caller reads a file with zoomOriginalPic, passes it with
 * readPictureDegree's angle to convertBitmapForUp, then writes it with savePicToDiscache.
 * checkImageStandard lets callers skip that work when a file already passes. BoxBlurFilter relies
 * on the private blur pass, which transposes its output so that two calls blur the rows and then
 * the columns.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片的读取、旋转、缩放、保存与模糊
 */
public class ImageTools {
    /** 上传图片的标准宽度(px) */
    public static final int STANDARD_WIDTH = 720;

    /** 标准图片：jpeg/png、无需旋转、宽不超过 STANDARD_WIDTH */
    public static boolean checkImageStandard(String path) {
        if (TextUtils.isEmpty(path)) return false;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mime = options.outMimeType;
        if (mime == null || !(mime.equals("image/jpeg") || mime.equals("image/png"))) return false;
        // Any EXIF rotation disqualifies the file, because it would appear turned until
        // convertBitmapForUp straightens it.
        return readPictureDegree(path) == 0 && options.outWidth <= STANDARD_WIDTH;
    }

    /** 照片的EXIF旋转角度 */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three pure rotations are mapped; mirrored and other orientations count as
            // 0.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file also reports 0, so callers leave such an image unrotated.
            return 0;
        }
    }

    /** 按角度转正并把宽缩到不超过 maxWidth；无需处理时返回原图 */
    public static Bitmap convertBitmapForUp(Bitmap bitmap, int degree, int maxWidth) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        if (degree != 0) matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps the sides, so the source height becomes the width that
        // must be limited.
        int rotatedWidth = (degree % 180 == 0) ? bitmap.getWidth() : bitmap.getHeight();
        if (rotatedWidth > maxWidth) {
            // Example: a 4000×3000 bitmap at 90 degrees with maxWidth 720 gives rotatedWidth 3000,
            // scale 0.24 and a 720×960 result.
            float scale = (float) maxWidth / rotatedWidth;
            matrix.postScale(scale, scale);
        }
        // With no rotation and no scaling the matrix stays identity and the same object is
        // returned, so a caller that recycles the result also recycles its input.
        if (matrix.isIdentity()) return bitmap;
        // The last argument turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean savePicToDiscache(Bitmap bitmap, File file, boolean recycle) {
        // The default JPEG quality is 85.
        return savePicToDiscache(bitmap, file, recycle, 85);
    }

    /** 以 quality 质量保存为jpg；recycle 为 true 时保存后回收位图 */
    public static boolean savePicToDiscache(Bitmap bitmap, File file, boolean recycle, int quality) {
        // Nothing is written, and the bitmap is not recycled, when any input is missing or the
        // bitmap is already recycled.
        if (bitmap == null || bitmap.isRecycled() || file == null) return false;
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            // Creates missing parent directories. If that fails, opening the stream throws and the
            // method returns false.
            if (dir != null && !dir.exists()) dir.mkdirs();
            out = new FileOutputStream(file);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
            // Recycling sits in finally, so with recycle true the bitmap is freed even after a
            // failed write and must not be used again.
            if (recycle) bitmap.recycle();
        }
    }

    /** 位图占用的内存(M) */
    public static float getBitmapsize(Bitmap bitmap) {
        if (bitmap == null) return 0;
        // Example: a 1080×1920 ARGB_8888 bitmap has 4320 bytes per row, so 4320 × 1920 bytes comes
        // to about 7.91 MB.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024f / 1024f;
    }

    /** 按不超过 width×height 的尺寸读取图片 */
    public static Bitmap zoomOriginalPic(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample size while the next halving still keeps both sides at or above the
        // request. For example, 4000×3000 asked for 720×720 stops at 4 and gives about 1000×750,
        // so the result can be larger than requested.
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at 1/sample of each side.
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 盒式模糊（水平、竖直各三遍，半径8）；recycle 为 true 时回收原图 */
    public static Bitmap BoxBlurFilter(Bitmap bitmap, boolean recycle) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // Two full-size buffers are used, and the passes alternate between them, so no other copy
        // is made.
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int i = 0; i < 3; i++) {
            blur(in, out, width, height, 8);
            // Each blur writes its output transposed, so the second call, with the sides swapped,
            // blurs the columns and leaves the result back in in with the original layout. Three
            // such pairs make the box average approach a Gaussian.
            blur(out, in, height, width, 8);
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // After the last pair, in holds the final pixels, and the result is always a new ARGB_8888
        // bitmap.
        result.setPixels(in, 0, width, 0, 0, width, height);
        if (recycle) bitmap.recycle();
        return result;
    }

    /** 一行行做均值模糊，结果转置写入 out */
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        int widthMinus1 = width - 1;
        // The window holds 2·8 + 1 = 17 pixels for radius 8.
        int tableSize = 2 * radius + 1;
        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;
            int rowStart = y * width;
            for (int i = -radius; i <= radius; i++) {
                // Indexes outside the row are clamped to its ends, so near the edges the first and
                // last pixels are repeated to fill the window.
                int rgb = in[rowStart + Math.min(Math.max(i, 0), widthMinus1)];
                // The unsigned shift keeps an alpha of 255 positive instead of sign-extending it.
                ta += (rgb >>> 24);
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Writes the average of the 17-pixel window centred at x.
                out[outIndex] = ((ta / tableSize) << 24) | ((tr / tableSize) << 16) | ((tg / tableSize) << 8) | (tb / tableSize);
                // Slides the window one step right: it adds the pixel entering at x+radius+1 and
                // subtracts the one leaving at x-radius, both clamped to the row.
                int i1 = Math.min(x + radius + 1, widthMinus1);
                int i2 = Math.max(x - radius, 0);
                int rgb1 = in[rowStart + i1];
                int rgb2 = in[rowStart + i2];
                ta += (rgb1 >>> 24) - (rgb2 >>> 24);
                tr += ((rgb1 >> 16) & 0xff) - ((rgb2 >> 16) & 0xff);
                tg += ((rgb1 >> 8) & 0xff) - ((rgb2 >> 8) & 0xff);
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                // Stepping by height places pixel (x, y) at (y, x) in the transposed output, whose
                // rows are height long.
                outIndex += height;
            }
        }
    }

    /** 把相册/裁剪返回的 Uri 转成文件；内容Uri读不到路径时复制到缓存目录 */
    public static File uri2File(Context context, Uri uri) {
        if (uri == null) return null;
        // A file URI already carries a path and is used as it is.
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        Cursor cursor = null;
        try {
            // Asks the provider for the DATA column. A non-empty path to an existing file is
            // returned without copying.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (!TextUtils.isEmpty(path) && new File(path).exists()) return new File(path);
            }
        } catch (Exception e) {
            // 没有DATA列时复制内容
        } finally {
            if (cursor != null) cursor.close();
        }
        // Otherwise the content is copied into the cache directory under a timestamped name with a
        // jpg suffix, whatever the real format is.
        File file = new File(StorageUtils.getCacheDirectory(context), "uri_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // A provider that gives no stream yields null.
            if (in == null) return null;
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read reports no more bytes; any IO failure returns null.
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
