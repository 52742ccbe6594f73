/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.wxlib.util;

import android.support.v4.app.Fragment;

/** Asks for storage, camera and microphone; the stand-in has them granted. */
public class RequestPermissionUtil {
    public static void requestSDCardCameraAndRecordPermission(Fragment fragment, IWxCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
