/*
 * Regex checks for phone numbers and passwords; empty or null input always fails.
 */
package com.bralefen.sdk.hjbase.utils;

import android.text.TextUtils;

/**
 * 手机号、密码的输入校验
 */
public class InputValidator {

    /** 11 位、1 开头的手机号 */
    public static boolean isValidMobile(String mobile) {
        // matches requires the whole string to fit, so "12345678901" passes and a trailing space
        // fails.
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }

    /** 6-16 位字母或数字 */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && password.matches("[A-Za-z0-9]{6,16}");
    }

    /** 同时含有字母和数字 */
    public static boolean isStrongPassword(String password) {
        // "abc123" passes; "abcdef" and "123456" fail even though both are valid passwords.
        return isValidPassword(password) && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
