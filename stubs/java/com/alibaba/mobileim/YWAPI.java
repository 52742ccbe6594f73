/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

/** Entry point: init once, then one YWIMKit per account. */
public class YWAPI {
    private static Application application;
    private static String appKey;
    private static final Map<String, YWIMKit> kits = new HashMap<>();

    public static void init(Application app, String key) {
        application = app;
        appKey = key;
        SysUtil.setApplication(app);
    }

    public static Application getApplication() {
        return application;
    }

    /**
     * The empty body ignores the flag in this stub, whereas the OpenIM SDK turns its own log
     * output on or off with it.
     */
    public static void enableSDKLogOutput(boolean enable) {
    }

    public static synchronized Object getIMKitInstance(String userId, String key) {
        String k = key + ":" + userId;
        YWIMKit kit = kits.get(k);
        if (kit == null) {
            kit = new YWIMKit(userId, key == null ? appKey : key);
            kits.put(k, kit);
        }
        return kit;
    }
}
