/*
 * Builds one HTTP client per instance, from the HttpManager builder, in an instance initializer
 * that runs before the empty private constructor. The client has the online host as base URL, a
 * request-encryption interceptor and a header interceptor. Callers reach it through the static
 * createService, and server() is the shortcut for ApiServer.
 */
package com.selbemex.crafter.network.v3;

import cn.zenneno.load.net.HttpManager;

import com.selbemex.crafter.api.ApiServer;
import com.selbemex.crafter.network.v3.interceptor.HeadersInterceptor;
import com.selbemex.crafter.network.v3.interceptor.RequestEncryptInterceptor;

import java.net.Proxy;

/**
 * http请求封装类
 */

public class SgkHttp {

    // The system property "crafter.apiHost" points the app at another server (the stand-in in tests).
    private static final String ONLINE_HOST = System.getProperty("crafter.apiHost", "https://m.handicraft.example/");
    private static final String DEBUG_HOST = "https://m.handicraft.example/";

    private HttpManager httpManager;

    {
        httpManager = new HttpManager.Builder()
                .baseUrl(ONLINE_HOST)
                .addInterceptor(new RequestEncryptInterceptor())
                .addInterceptor(new HeadersInterceptor())
                .proxy(Proxy.NO_PROXY)
                .build();
    }

    private SgkHttp() {
    }

    private static class Holder {
        SgkHttp INSTANCE = new SgkHttp();
    }

    public static SgkHttp getInstance() {
        return new Holder().INSTANCE;
    }

    public static ApiServer server(){
        return createService(ApiServer.class);
    }

    /**
     * Works for any interface type and hands back whatever the client's createService builds for
     * it, bound to the base URL and interceptors above.
     */
    public static <T> T createService(Class<T> clazz) {
        return getInstance().httpManager.createService(clazz);
    }


}
