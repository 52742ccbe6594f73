/*
 * Shows a short toast, silently doing nothing for a null context or a null or empty message.
 */
package cn.zenneno.load.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 功能描述: 短提示，context已回收或内容为空时不提示
 */
public class SkgToastUtil {

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Builds the toast from the application context, so the toast holds no reference to the
        // caller's context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
