/*
 * Chooses a cache directory: the external app cache when storage is mounted, otherwise the
 * internal cache. It can also hand out named subfolders under it, falling back to the cache root
 * when a subfolder cannot be created.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录：优先外部存储上的应用缓存目录，不可用时用内部缓存目录
 */
public class StorageUtils {
    public static File getCacheDirectory(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = getExternalCacheDir(context);
        }
        // Also covers the not-mounted case, where dir is still null.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /** 缓存目录下名为 name 的子目录（不存在时创建） */
    public static File getIndividualCacheDirectory(Context context, String name) {
        File dir = new File(getCacheDirectory(context), name);
        // If mkdirs fails, callers get the cache root instead, so their files land beside other
        // cache entries.
        if (!dir.exists() && !dir.mkdirs()) {
            return getCacheDirectory(context);
        }
        return dir;
    }

    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // Falls back to internal cache when the platform has no external cache directory.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
