/*
 * Gives UIKit an app cache directory inside the shared cache root from SgkIMOptionConfig, next to
 * the SDK's nim folder.
 */
package com.selbemex.crafter.sgkim;

import android.content.Context;

import com.netease.nim.uikit.api.UIKitOptions;

/**
 * UIKit 配置
 */
public class SgkUIKitOptions {

    public static UIKitOptions buildUIKitOptions(Context context) {
        UIKitOptions options = new UIKitOptions();
        // 设置app图片/音频/日志等缓存目录
        options.appCacheDir = SgkIMOptionConfig.getAppCacheDir(context) + "/app";
        return options;
    }
}
