/*
 * Builds the NIM SDK options: storage goes under the app cache directory and user profiles are
 * delegated to UIKit. getAppCacheDir is also used by SgkUIKitOptions, so both share one cache
 * root.
 */
package com.selbemex.crafter.sgkim;

import android.content.Context;
import android.os.Environment;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.io.File;

/**
 * 云信 SDK 配置
 */
public class SgkIMOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = getAppCacheDir(context) + "/nim";
        options.preloadAttach = true;
        // 通知栏和会话列表显示的用户资料由 UIKit 提供
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // The provider is looked up on each call, so the SDK gets whatever provider UIKit
                // holds at that moment.
                return NimUIKit.getUserInfoProvider().getUserInfo(account);
            }
        };
        return options;
    }

    /**
     * 应用缓存目录：外部存储可用时放在外部私有目录，否则放在内部缓存
     */
    static String getAppCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports as mounted, so the
        // internal cache serves as the fallback in both cases.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }
}
