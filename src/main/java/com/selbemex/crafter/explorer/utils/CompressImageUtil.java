package com.selbemex.crafter.explorer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.rxlife.LifecycleProvider;
import com.selbemex.crafter.utils.ImageTools;
import com.selbemex.crafter.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选图后的压缩：转正、长边不超过 MAX_SIDE，存为jpg；在后台线程做，逐张在主线程回调
 */
public class CompressImageUtil {
    public interface RxCompressCallback {
        void onNext(String path);

        void onCompleted();

        void onError(Throwable e);
    }

    /** 压缩后长边的上限(px) */
    public static final int MAX_SIDE = 1280;

    public static void rxCompress(Context context, LifecycleProvider provider, String path, RxCompressCallback callback) {
        List<String> paths = new ArrayList<>();
        paths.add(path);
        rxCompress(context, provider, paths, callback);
    }

    public static void rxCompress(final Context context, LifecycleProvider provider, List<String> paths,
                                  final RxCompressCallback callback) {
        final File dir = StorageUtils.getIndividualCacheDirectory(context, "explorer");
        Observable.from(paths)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        String out = compress(path, dir);
                        if (out == null) throw new IllegalStateException("compress failed: " + path);
                        return out;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<String>bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(String s) {
                        callback.onNext(s);
                    }
                });
    }

    /** 压缩一张，返回新文件路径；读不出图片时为 null */
    public static String compress(String path, File dir) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;
        int degree = ImageTools.readPictureDegree(path);
        float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Matrix matrix = new Matrix();
        if (degree != 0) matrix.postRotate(degree);
        if (scale < 1f) matrix.postScale(scale, scale);
        Bitmap result = matrix.isIdentity() ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        File out = new File(dir, "compress_" + System.nanoTime() + ".jpg");
        return ImageTools.savePicToDiscache(result, out, true, 80) ? out.getAbsolutePath() : null;
    }
}
