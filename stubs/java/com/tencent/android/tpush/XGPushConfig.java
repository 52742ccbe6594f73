// Stand-in for the Tencent XG push SDK (not served): the device token made by XGPushManager.registerPush.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return context.getSharedPreferences(XGPushManager.PREFS, Context.MODE_PRIVATE).getString("token", "");
    }
}
