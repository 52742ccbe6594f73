/*
 * Reports whether a character sequence is null or has zero length.
 */
package cn.zenneno.load.timeselector.Utils;

/**
 * 字符串判空
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
