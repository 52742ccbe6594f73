/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.OpenImStore;

/** The account and app key of the last successful login, kept for auto login. */
public class IMAutoLoginInfoStoreUtil {
    public static String getLoginUserId() {
        return OpenImStore.lastUserId();
    }

    public static String getAppkey() {
        return OpenImStore.lastAppKey();
    }
}
