/*
 * Adds two headers to each outgoing request before the chain proceeds. One is a User-Agent built
 * from the app's version name, its version code and the JVM's http.agent property. The other is a
 * Cookie header rebuilt from the cookie store that AsyncHttpUtil holds.
 */
package com.selbemex.crafter.network.v3.interceptor;

import cn.zenneno.load.systemutils.AppUtils;

import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.network.AsyncHttpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class HeadersInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Version 2.1.0, code 45 and agent Dalvik/2.1.0 give "2.1.0_45-Dalvik/2.1.0". An unset
        // http.agent appends the text null.
        builder.addHeader("User-Agent", getAppVersion() + "_" + getAppVersionCode() + "-" + System.getProperty("http.agent"));
        if (getCookie() != null) {
            builder.addHeader("Cookie", getCookie());
        }
        return chain.proceed(builder.build());
    }

    private String getAppVersion() {
        return AppUtils.getAppVersion(CrafterApplication.getContext());
    }

    private int getAppVersionCode() {
        return AppUtils.getAppVersionCode(CrafterApplication.getContext());
    }

    private String getCookie() {
        CookieStore cookieStore = AsyncHttpUtil.getCookieStore();
        if (cookieStore != null) {
            StringBuilder cookie_str = new StringBuilder();
            List<Cookie> mLists = cookieStore.getCookies();
            for (Cookie tmp_cookie : mLists) {
                cookie_str.append(";");
                cookie_str.append(tmp_cookie.getName()).append("=").append(tmp_cookie.getValue());
                cookie_str.append("; domain=").append(tmp_cookie.getDomain());
            }
            // Drops the leading ";". Cookies a=1 (domain x) and b=2 (domain y) give "a=1;
            // domain=x;b=2; domain=y". An empty store returns "", which is not null, so the caller
            // still adds a Cookie header.
            if (cookie_str.length() > 1) {
                return cookie_str.substring(1, cookie_str.length());
            } else {
                return cookie_str.substring(0, cookie_str.length());
            }
        }
        return null;
    }


}
