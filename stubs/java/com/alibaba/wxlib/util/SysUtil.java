/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.wxlib.util;

import android.app.Application;

public class SysUtil {
    static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /** The stand-in runs in one process only. */
    public static boolean isMainProcess() {
        return true;
    }
}
