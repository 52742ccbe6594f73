/*
 * Builds a Retrofit instance for one base URL. Builder collects the base URL, interceptors and an
 * optional proxy, and the private constructor turns them into an OkHttpClient with 30-second
 * connect, read and write timeouts. That client is given Gson conversion and the RxJava 1 call
 * adapter. createService then produces API interfaces from that single Retrofit.
 */
package cn.zenneno.load.net;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 功能描述: Retrofit的构建：baseUrl、拦截器、代理，Gson解析，RxJava回调
 */
public class HttpManager {

    private static final long DEFAULT_TIMEOUT = 30;

    private final Retrofit retrofit;

    private HttpManager(Builder builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        // Interceptors run in the order addInterceptor was called, before the request reaches the
        // network.
        for (Interceptor interceptor : builder.interceptors) {
            client.addInterceptor(interceptor);
        }
        // Without a proxy, OkHttp uses its default proxy selection.
        if (builder.proxy != null) {
            client.proxy(builder.proxy);
        }
        // baseUrl must be set before build. Retrofit throws if it is null or if its path does not
        // end in "/".
        retrofit = new Retrofit.Builder()
                .baseUrl(builder.baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Each call builds a new proxy implementing clazz; all of them share this one client and its
     * timeouts.
     */
    public <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }

    public static class Builder {
        private String baseUrl;
        private Proxy proxy;
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder proxy(Proxy proxy) {
            this.proxy = proxy;
            return this;
        }

        public HttpManager build() {
            return new HttpManager(this);
        }
    }
}
