/*
 * Hands a downloaded APK to the system installer through a VIEW intent, or shows a toast and stops
 * when the file is missing.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 安装下载好的新版本
 */
public class ApkUtil {
    public static void install(String apkPath, Context context) {
        File file = new File(apkPath);
        if (!file.exists()) {
            ToastUtil.show(context, "安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-activity context start the installer, and the grant flag gives the
        // installer read access to the data URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
