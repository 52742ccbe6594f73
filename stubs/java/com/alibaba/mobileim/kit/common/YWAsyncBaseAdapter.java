/* Stand-in for the old Alibaba OpenIM SDK (com.alibaba.mobileim and its wxlib/tcms/av parts), which is not served:
   a small in-process replacement with the members the app calls. */
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

/** A list adapter of the SDK’s screens that loads heads off the main thread. */
public abstract class YWAsyncBaseAdapter extends BaseAdapter {
    public void loadAsyncTask() {
    }
}
