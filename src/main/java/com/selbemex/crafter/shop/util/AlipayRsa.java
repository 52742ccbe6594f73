/*
 * Signs a string with a Base64 PKCS8 RSA private key and checks a Base64 signature with a Base64
 * X.509 public key, both over the UTF-8 bytes of the content. The two methods share only the
 * algorithm constants and keep no state, so they can be called in any order.
 */
package com.selbemex.crafter.shop.util;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝订单信息的RSA签名与验签（SHA1WithRSA，密钥为Base64编码）
 */
public class AlipayRsa {

    private static final String ALGORITHM = "RSA";
    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    /**
     * 用商户私钥（PKCS8）对内容签名；私钥不可用时返回null
     */
    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(spec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initSign(key);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // NO_WRAP keeps the encoded signature on one line with no line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用支付宝公钥验证签名
     */
    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
            PublicKey key = KeyFactory.getInstance(ALGORITHM).generatePublic(spec);
            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(key);
            signature.update(content.getBytes(DEFAULT_CHARSET));
            // verify gives false on a mismatch, and the catch below also gives false on any error,
            // so a false result cannot tell a bad signature from a bad key.
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
