/*
 * Reads the app's version name, version code and distribution channel from the package manager. It
 * falls back to the values compiled into BuildConfig when the lookup fails.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selbemex.crafter.BuildConfig;

/**
 * 应用版本号与渠道
 */
public class PackageUtil {
    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package record, which is enough for the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** 版本名，如 3.6.0 */
    public static String getVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // The fallback is used when the record is missing or has no version name.
        return info != null && info.versionName != null ? info.versionName : BuildConfig.VERSION_NAME;
    }

    /** 版本号，如 63 */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // A code of 0 or less also falls back to the compiled one.
        return info != null && info.versionCode > 0 ? info.versionCode : BuildConfig.VERSION_CODE;
    }

    /** 渠道：清单中的 UMENG_CHANNEL，没有时为打包的渠道名 */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                // get returns Object because a manifest value that looks like a number is stored
                // as a number; String.valueOf turns it back into text, so 100 becomes "100".
                Object channel = ai.metaData.get("UMENG_CHANNEL");
                if (channel != null) return String.valueOf(channel);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 用打包的渠道名
        }
        // Reached when the meta-data has no such key or the lookup failed.
        return BuildConfig.FLAVOR;
    }
}
