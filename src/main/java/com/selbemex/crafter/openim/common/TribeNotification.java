/*
 * Shows msg as a short Toast; as with any Toast, it must be called on a thread with a Looper,
 * usually the main thread.
 */
package com.selbemex.crafter.openim.common;

import android.content.Context;
import android.widget.Toast;

/**
 * 群操作结果的提示
 */
public class TribeNotification {

    public static void showToastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
