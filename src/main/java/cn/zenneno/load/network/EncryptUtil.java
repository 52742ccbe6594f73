/*
 * Signs a request URL: its query values plus a seconds timestamp are hashed with SHA-1 together
 * with AppUrlConStore.getKey(), then the timestamp, signed string and hash are packed as JSON,
 * Base64-encoded and appended as a signature parameter.
 */
package cn.zenneno.load.network;

import android.net.Uri;

import cn.zenneno.load.constant.AppUrlConStore;

import com.loopj.android.http.Base64;

import java.security.MessageDigest;

import org.json.JSONObject;

public class EncryptUtil {

    /**
     * 获取加密Url
     */
    public static String getEncryptUrl(String url) {
        long timestrap = System.currentTimeMillis() / 1000;
        // Removes the separators, so a query a=1&b=2 becomes a1b2; the order of parameters in the
        // URL therefore changes the signed string.
        String parameter = Uri.parse(url).getQuery() == null ? null : Uri.parse(url).getQuery().replace("&", "").replace("=", "");
        String parameterC = "timestrap" + timestrap;
        if (parameter != null) {
            parameterC += parameter;
        }
        String sign = "";
        JSONObject signature = new JSONObject();
        try {
            sign = sha_encrypt(parameterC);
            signature.put("timestrap", timestrap);
            signature.put("parameter", parameterC);
            signature.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        byte[] bytes = null;
        try {
            // The Base64 text is then percent-encoded so it can be carried inside the query.
            bytes = Base64.encodeToString(signature.toString().getBytes(), Base64.DEFAULT).getBytes();
            bytes = Uri.encode(new String(bytes), "utf-8").getBytes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses & when the URL already has a query, otherwise starts one with ?.
        return url + (Uri.parse(url).getQuery() == null ? "?" : "&") + "signature=" + (bytes == null ? null : new String(bytes));
    }

    /**
     * 二进制转十六进制字符串
     *
     * @param bytes
     */
    public static final String byte2hex(byte[] bytes) { // 二进制转字符串
        if (bytes == null) {
            return null;
        }
        byte[] b = bytes;
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking turns the signed byte into 0–255, e.g. -1 becomes 255 and prints ff; a value
            // like 10 prints a and gets a leading zero below.
            stmp = (java.lang.Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toLowerCase();
    }

    /**
     * sha 加密
     */
    public static final String sha_encrypt(String decript) {
        decript = decript + AppUrlConStore.getKey();
        try {
            MessageDigest digest = MessageDigest
                    .getInstance("SHA-1");
            digest.update(decript.getBytes());
            decript = byte2hex(digest.digest());
        } catch (Exception e) {
        }
        return decript;
    }

}
