/*
 * Limits input length by weight: characters below 0x80 count 1 and every other char counts 2. As
 * an InputFilter, filter() first weighs the text that will remain in dest, then accepts source
 * chars until the remaining budget runs out, cutting the insertion at that point and showing a
 * toast.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制：汉字等全角字符算2个，半角字符算1个，超出时截断并提示
 */
public class SgkFilter implements InputFilter {
    private final Context context;
    private final int maxLength;

    public SgkFilter(Context context, int maxLength) {
        this.context = context;
        this.maxLength = maxLength;
    }

    static int weight(char c) {
        return c < 0x80 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        for (int i = 0; i < dest.length(); i++) {
            // Chars in [dstart, dend) are about to be replaced, so they don't count against the
            // limit.
            if (i < dstart || i >= dend) kept += weight(dest.charAt(i));
        }
        int room = maxLength - kept;
        int used = 0;
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > room) {
                ToastUtil.show(context, "最多输入" + maxLength + "个字符");
                // Keeps only the chars before i. For example, with maxLength 10 and kept 8,
                // inserting "a汉" gives used 1 and then 3 > 2, so only "a" goes in.
                return source.subSequence(start, i);
            }
        }
        // null tells the framework to accept the source unchanged.
        return null;
    }
}
