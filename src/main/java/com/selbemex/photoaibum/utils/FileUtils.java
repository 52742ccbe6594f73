/*
 * Treats a path as missing when it is null or empty, names no existing file, or names a zero-byte
 * file.
 */
package com.selbemex.photoaibum.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    /** 路径为空、文件不存在或是空文件时为 true */
    public static boolean checkFileNull(String path) {
        if (TextUtils.isEmpty(path)) return true;
        File file = new File(path);
        return !file.exists() || file.length() == 0;
    }
}
