/*
 * Turns Chinese text into lowercase ASCII pinyin with an ICU transliterator, and derives an
 * uppercase index letter from that pinyin, with "#" for anything else.
 */
package com.selbemex.crafter.utils;

import android.icu.text.Transliterator;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 汉字转拼音（城市排序、索引用）
 */
public class HanYuPinYin {
    /**
     * Created on first use under the class lock, then reused for every call.
     */
    private static Transliterator transliterator;

    private static synchronized Transliterator transliterator() {
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return transliterator;
    }

    /** 全拼，去掉空格与声调，如“北京” -> “beijing” */
    public static String getPinYin(String text) {
        if (TextUtils.isEmpty(text)) return "";
        try {
            // Removing everything except a-z and 0-9 drops the spaces between syllables and any
            // punctuation left over.
            return transliterator().transliterate(text).replaceAll("[^a-z0-9]", "");
        } catch (Exception e) {
            // If transliteration throws, the input is returned lowercased but otherwise unchanged.
            return text.toLowerCase(Locale.ROOT);
        }
    }

    /** 首字母（大写），非字母时为“#” */
    public static String getOniyHeadChar(String text) {
        String pinyin = getPinYin(text);
        if (pinyin.length() == 0) return "#";
        char c = Character.toUpperCase(pinyin.charAt(0));
        // A first character that is a digit, or not a letter at all, yields "#".
        return (c >= 'A' && c <= 'Z') ? String.valueOf(c) : "#";
    }
}
