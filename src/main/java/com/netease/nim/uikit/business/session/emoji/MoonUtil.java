/*
 * Text setters for message rows and recent-list rows. Both show null as an empty string and
 * otherwise write the text unchanged.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

/** Puts message text into a view; emoji codes such as [微笑] stay as text (no emoji art is shipped). */
public class MoonUtil {
    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value == null ? "" : value);
    }

    public static void identifyRecentVHFaceExpressionAndTags(Context context, TextView textView, String value, int align, float scale) {
        textView.setText(value == null ? "" : value);
        // Recent-list rows cut long text with an ellipsis at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }
}
