/*
 * Turns a string into Base64 ciphertext with AES in ECB mode, using the MD5 digest of key as a
 * 16-byte AES-128 key.
 */
package com.selbemex.crafter.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密（日志上传的 token）：密钥取其MD5的16字节，AES/ECB/PKCS5Padding，结果Base64
 */
public class AESUtils4 {
    public static String encrypt(String key, String data) {
        try {
            // MD5 always gives 16 bytes, so any key length works; "abc" and a 100-character key
            // both become 16-byte keys.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            // NO_WRAP keeps the output on one line with no inserted line breaks.
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, including a null key or null data, yields an empty string instead of an
            // exception.
            return "";
        }
    }
}
