/*
 * Builds 16-character random strings from 62 letters and digits using SecureRandom.
 */
package com.selbemex.crafter.utils;

import java.security.SecureRandom;

/**
 * 随机串：登录时随账号一起提交的 key，日志上传的校验种子
 */
public class RandomUtil {
    private static final char[] CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** 16位的字母数字随机串 */
    public static String getRawSeed4() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            // Each character is uniform over the 62, so a string carries about 16 × 5.95 ≈ 95
            // bits.
            sb.append(CHARS[RANDOM.nextInt(CHARS.length)]);
        }
        return sb.toString();
    }
}
