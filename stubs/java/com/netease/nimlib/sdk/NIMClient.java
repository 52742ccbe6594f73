/* Stand-in for the NetEase IM SDK (com.netease.nimlib), which is not served: an in-process replacement. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.impl.NimServices;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** Entry point: init once at start (a valid LoginInfo signs in at once), then getService(X.class). */
public class NIMClient {
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        NimServices.init(context, info, options);
    }

    public static <T> T getService(Class<T> clazz) {
        return NimServices.get(clazz);
    }

    public static StatusCode getStatus() {
        return com.netease.nimlib.impl.NimStore.status();
    }
}
