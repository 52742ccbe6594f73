/*
 * OkHttp interceptor that adds fixed client headers, optionally after caller-supplied ones,
 * appends the device IMEI as sgk_device_id, and passes the resulting URL through
 * EncryptUtil.getEncryptUrl before sending the request on.
 */
package cn.zenneno.load.network;

import android.content.Context;

import cn.zenneno.load.systemutils.AppUtils;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.systemutils.SPUtilsRH;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpRequestInterceptor implements Interceptor {

    /**
     * A TreeMap by default, so headers are added in key order; the second constructor replaces it
     * with the caller's map.
     */
    private Map<String, Object> headerMaps = new TreeMap<>();


    private Context context;

    public OkHttpRequestInterceptor(Context context) {
        this.context = context;
    }

    public OkHttpRequestInterceptor(Map<String, Object> headers, Context context) {
        this.headerMaps = headers;
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        if (headerMaps == null || headerMaps.size() == 0) {
            builder.addHeader("phoneType", "android")
                    .addHeader("Content-type", "application/json")
                    .addHeader("User-Agent", getAppVersion() + "_" + getAppVersionCode() + "-" + System.getProperty("http.agent"));
        } else {
            for (Map.Entry<String, Object> stringObjectEntry : headerMaps.entrySet()) {
                // Values are cast to String, so every value in the map must be a String or the
                // cast throws ClassCastException.
                builder.addHeader(stringObjectEntry.getKey(), (String) stringObjectEntry.getValue());
            }

            // addHeader does not replace, so a custom header with one of these names is sent
            // twice.
            builder.addHeader("phoneType", "android").addHeader("Content-type", "application/json").addHeader("User-Agent", getAppVersion() + "_" + getAppVersionCode() + "-" + System.getProperty("http.agent"));
        }

        builder.build().body();

        // The device id is added before signing, so it is part of the signed parameters; since a
        // query now always exists, the signature is joined with &.
        builder.url(EncryptUtil.getEncryptUrl(builder.build().url().toString() + (builder.build().url().encodedQuery() == null ? "?" : "&") + "sgk_device_id=" + DeviceUtil.getDeviceIMEI(context)));

        request = builder.build();
        return chain.proceed(request);
    }


    private String getUUID() {
        return AppUtils.getUUID(context);
    }

    private String getAppVersion() {
        return AppUtils.getAppVersion(context);
    }

    private int getAppVersionCode() {
        return AppUtils.getAppVersionCode(context);
    }

    private String getToken() {
        String token = (String) SPUtilsRH.get(context, "token", "");
        return token;
    }

}
