/*
 * OkHttp interceptor that stamps every request with any configured extra headers, then four fixed
 * headers: phoneType, Content-type, the device id and User-Agent. It then appends the device id as
 * the sgk_device_id query parameter and sends the URL through EncryptUtil.getEncryptUrl, so the
 * signature also covers that parameter, before passing the request on.
 */
package cn.zenneno.handcraftacademy.network;

import android.content.Context;

import cn.zenneno.handcraftacademy.systemutils.AppUtils;
import cn.zenneno.handcraftacademy.systemutils.DeviceUtil;
import cn.zenneno.handcraftacademy.systemutils.SPUtilsRH;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestInterceptor implements Interceptor {

    /**
     * TreeMap makes the extra headers go out in key order. Values are cast to String when added,
     * so any other value type throws ClassCastException.
     */
    private Map<String, Object> headerMaps = new TreeMap<String, Object>();
    private Context context;

    public OkHttpRequestInterceptor(Context context) {
        this.context = context;
    }

    /**
     * The given map replaces the default empty one. A null map is treated like an empty one in
     * intercept.
     */
    public OkHttpRequestInterceptor(Map<String, Object> headerMaps, Context context) {
        this.headerMaps = headerMaps;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder request = chain.request().newBuilder();
        // addHeader appends and does not replace, so an extra header that shares a name with a
        // fixed header is sent twice.
        if(headerMaps!=null&&headerMaps.size()!=0) {
            for(Map.Entry<String, Object> entry : headerMaps.entrySet()) {
                request.addHeader(entry.getKey(), (String)entry.getValue());
            }
            request.addHeader("phoneType", "android")
                    .addHeader("Content-type", "application/json")
                    .addHeader("sgk_device_id", DeviceUtil.getDeviceIMEI(context))
                    .addHeader("User-Agent", System.getProperty("http.agent"));
        }else{
            request .addHeader("phoneType", "android")
                    .addHeader("Content-type", "application/json")
                    .addHeader("sgk_device_id", DeviceUtil.getDeviceIMEI(context))
                    .addHeader("User-Agent", System.getProperty("http.agent"));
        }
        request.build().body();

        HttpUrl httpUrl = request.build().url();
        String url = httpUrl.toString();
        //附加的是加密处理
        String newUrl = cn.zenneno.handcraftacademy.network.EncryptUtil.getEncryptUrl(url + (httpUrl.encodedQuery() == null ? "?" : "&") + "sgk_device_id=" + DeviceUtil.getDeviceIMEI(context));
        request.url(newUrl);

        return chain.proceed(request.build());
    }

    private String getUUID() {
        return AppUtils.getUUID(context);
    }



    private String getAppVersion() {
        return AppUtils.getAppVersion(context);
    }

    private String getToken() {
        return (String) SPUtilsRH.get(context, "token", "");
    }
}
