// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush, not served; a push service):
// registration gives the device a token kept in the app's preferences; tags are kept per device.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    static final String PREFS = "xg_push_standin";

    public static void registerPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString("token", null) == null) {
            // The token is a random local one, while the XG SDK gets its token from the push
            // server.
            sp.edit().putString("token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void setTag(Context context, String tagName) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> tags = new HashSet<>(sp.getStringSet("tags", new HashSet<String>()));
        tags.add(tagName);
        sp.edit().putStringSet("tags", tags).apply();
    }

    public static Set<String> getTags(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet("tags", new HashSet<String>());
    }
}
