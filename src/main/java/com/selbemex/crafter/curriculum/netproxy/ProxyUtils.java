package com.selbemex.crafter.curriculum.netproxy;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 代理用的地址工具
 */
public class ProxyUtils {
    private static final int MAX_REDIRECTS = 5;

    /** 跟随 HTTP 重定向，返回最终地址；请求失败时返回原地址 */
    public static String getRedirectUrl(String urlString) {
        String current = urlString;
        try {
            for (int i = 0; i < MAX_REDIRECTS; i++) {
                HttpURLConnection conn = (HttpURLConnection) new URL(current).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("HEAD");
                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                conn.disconnect();
                if (code < 300 || code >= 400 || location == null) {
                    return current;
                }
                current = new URL(new URL(current), location).toString();
            }
        } catch (Exception e) {
            return urlString;
        }
        return current;
    }
}
