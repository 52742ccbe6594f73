/*
 * Signs a request address by appending a signature query parameter built from a server-corrected
 * timestamp and the address's own query. The timestamp plus the flattened query form a string,
 * which is hashed by cn.zenneno.load.network.EncryptUtil.sha_encrypt. The timestamp, that string
 * and the hash are packed into JSON, Base64-encoded and URI-encoded.
 */
package cn.zenneno.load.encrypt;

import android.net.Uri;

import com.loopj.android.http.Base64;

import org.json.JSONObject;

/**
 * 请求地址签名：在 cn.zenneno.load.network.EncryptUtil 的基础上，时间戳按服务器时间差校正
 */
public class EncryptUtil {

    /**
     * 获取加密Url
     *
     * @param diffTime 服务器时间与本地时间差（秒）
     * @param url      地址
     */
    public static String getEncryptUrl(long diffTime, String url) {
        long timestrap = System.currentTimeMillis() / 1000 + diffTime;
        String query = Uri.parse(url).getQuery();
        // Removes every '&' and '=', so "a=1&b=2" becomes "a1b2" and parameterC becomes
        // "timestrap1700000000a1b2" when timestrap is 1700000000; with no query only "timestrap"
        // plus the number is signed.
        String parameter = query == null ? null : query.replace("&", "").replace("=", "");
        String parameterC = "timestrap" + timestrap;
        if (parameter != null) {
            parameterC += parameter;
        }
        JSONObject signature = new JSONObject();
        try {
            signature.put("timestrap", timestrap);
            signature.put("parameter", parameterC);
            signature.put("sign", cn.zenneno.load.network.EncryptUtil.sha_encrypt(parameterC));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String base64 = Base64.encodeToString(signature.toString().getBytes(), Base64.DEFAULT);
        return url + (query == null ? "?" : "&") + "signature=" + Uri.encode(base64, "utf-8");
    }
}
