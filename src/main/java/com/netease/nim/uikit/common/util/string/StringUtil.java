/*
 * A blank-aware emptiness check for strings, in which whitespace-only text counts as empty.
 */
package com.netease.nim.uikit.common.util.string;

public class StringUtil {
    /** True for null, "" and text of blanks only. */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }
}
