/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.kit.contact;

import android.widget.ImageView;

/** Loads contact heads into image views; the stand-in leaves the default picture. */
public class YWContactHeadLoadHelper {
    public void setHeadView(ImageView view, String userId, String appKey, boolean isTribe) {
    }
}
