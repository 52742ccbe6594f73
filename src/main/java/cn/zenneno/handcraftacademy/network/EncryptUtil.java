/*
 * Appends a "signature" query parameter to a URL. getEncryptUrl takes the current time in seconds
 * and the query with every '&' and '=' removed, and sha_encrypt hashes that text plus a key from
 * AppUrlConStore into lowercase hex SHA-1. The timestamp, the text and the hash go into a JSON
 * object, which is Base64-encoded and percent-encoded into the parameter value.
 */
package cn.zenneno.handcraftacademy.network;

import android.net.Uri;

import cn.zenneno.handcraftacademy.constant.AppUrlConStore;

import com.loopj.android.http.Base64;

import java.security.MessageDigest;

import org.json.JSONObject;

public class EncryptUtil {

    /**
     * 给地址附加 signature 签名参数
     *
     * @param ourl 地址
     */

    public static String getEncryptUrl(String ourl) {
        String url = ourl;
        long curtime = System.currentTimeMillis();
        long tmptime = curtime / 1000;
        Uri uri = Uri.parse(url);
        String param = uri.getQuery();
        if (param != null) {
            // Example: with tmptime 123 and query "a=1&b=2", the signed text becomes
            // "timestrap123a1b2".
            param = param.replace("&", "");
            param = param.replace("=", "");
        }
        String parameter = "timestrap" + tmptime;
        if (param != null) {
            parameter = parameter + param;
        }
        JSONObject json = new JSONObject();
        // If encoding below fails, signature stays null and the URL ends with "signature=null".
        String signature = null;
        try {
            String sign = EncryptUtil.sha_encrypt(parameter);
            json.put("timestrap", tmptime);
            json.put("parameter", parameter);
            json.put("sign", sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String base64Str = json.toString();
            signature = Base64.encodeToString(base64Str.getBytes(), Base64.DEFAULT);
            // Percent-encoding protects the '+', '/' and '=' characters and any line breaks of the
            // Base64 text inside the query.
            signature = Uri.encode(signature, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The separator follows from whether the original URL already had a query.
        return url + (uri.getQuery() != null ? "&" : "?") + "signature=" + signature;
    }

    /**
     * The digest covers para followed by the key. getBytes uses the platform default charset.
     */
    public final static String sha_encrypt(String para) {
        String key_agree = AppUrlConStore.getKey();
        String sign = para + key_agree;
        // 摘要失败时返回未加密的拼接串
        String signure = sign;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] result = digest.digest(sign.getBytes());
            signure = byte2hex(result);
        } catch (Exception ex) {
        }
        sign = signure;
        return sign;
    }

    public final static String byte2hex(byte[] b) {
        if (b == null)
            return null;
        String hs = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF stops sign extension, so byte -1 gives "ff" and byte 10 gives "a",
            // which is padded to "0a". Every byte yields two characters, 40 for SHA-1.
            String stmp = (Integer.toHexString(b[n] & 0xFF));
            if (stmp.length() == 1)
                hs = hs + "0" + stmp;
            else
                hs = hs + stmp;
        }
        return hs.toLowerCase();
    }

}
