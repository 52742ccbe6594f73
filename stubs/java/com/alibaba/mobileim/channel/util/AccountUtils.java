/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.channel.util;

/** OpenIM accounts carry the app key as a prefix (appkey + user id); the short id is the user id alone. */
public class AccountUtils {
    public static String getShortUserID(String longUserId) {
        if (longUserId == null) {
            return null;
        }
        String appKey = com.alibaba.mobileim.OpenImStore.lastAppKey();
        if (appKey != null && !appKey.isEmpty() && longUserId.startsWith(appKey)) {
            return longUserId.substring(appKey.length());
        }
        return longUserId;
    }
}
