/*
 * Copies text to and pastes text from the system clipboard. The ClipboardManager is fetched once
 * from the first context passed in and kept in a static field that every later call reuses.
 */
package com.selbemex.crafter.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

public class ClipUtils {

    private static ClipboardManager clipboard;

    private static ClipboardManager getClipboard(Context context) {
        if (clipboard == null) {
            clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return clipboard;
    }

    public static void copyText(Context context, String text) {
        if (Build.VERSION.SDK_INT >= 11) {
            // Called only to fill the static clipboard field; the next lines read that field, so
            // dropping this call would leave it null on first use.
            getClipboard(context);
            ClipData clipData = ClipData.newPlainText("copy", text);
            clipboard.setPrimaryClip(clipData);
            ToastUtil.show(context, "文本已复制到剪贴板");
        }
    }

    public static void copyTextNoToast(Context context, String text) {
        // Unlike copyText, there is no SDK version check and no toast here.
        getClipboard(context);
        ClipData clipData = ClipData.newPlainText("copy", text);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * Returns an empty string when the SDK is below 11 or the clipboard is empty (the latter also
     * shows a toast); otherwise it joins the text of every clip item, e.g. items "a" and "b" give
     * "ab".
     */
    public static String pasteString(Context context) {
        String value = "";
        getClipboard(context);
        if (Build.VERSION.SDK_INT >= 11) {
            if (!clipboard.hasPrimaryClip()) {
                ToastUtil.show(context, "剪贴板没有内容");
            } else {
                ClipData clipDataPaste = clipboard.getPrimaryClip();
                int count = clipDataPaste.getItemCount();
                for (int i = 0; i < count; i++) {
                    // coerceToText turns non-text items such as URIs or intents into text, so
                    // every item adds something to the result.
                    value += clipDataPaste.getItemAt(i).coerceToText(context);
                }
            }
        }
        return value;
    }
}
