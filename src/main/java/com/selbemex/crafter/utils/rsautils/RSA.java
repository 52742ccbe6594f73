/*
 * Encrypts a string with an RSA public key given as Base64 X.509 data and returns Base64
 * ciphertext. The key is parsed again on every call.
 */
package com.selbemex.crafter.utils.rsautils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用服务端的RSA公钥加密登录、注册等提交的账号密码
 */
public class RSA {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * @param data      明文
     * @param publicKey X.509格式、Base64编码的公钥（可含换行）
     * @return Base64编码的密文（不换行）
     */
    public static String encrypt(String data, String publicKey) throws Exception {
        // Strips all whitespace first so keys with line breaks still decode.
        byte[] keyBytes = Base64.decode(publicKey.replaceAll("\\s", ""), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 padding makes each result differ and caps the plaintext at the key size in bytes
        // minus 11, for example 117 bytes for a 1024-bit key; longer input throws.
        return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
