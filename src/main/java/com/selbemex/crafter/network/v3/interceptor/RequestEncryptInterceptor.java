/*
 * OkHttp interceptor that rebuilds each outgoing request URL: it appends source, user id, device
 * id, device name, OS version, vid, channel and app version as query parameters, passes the whole
 * URL through EncryptUtil.getEncryptUrl with CrafterApplication.diffTime, and forwards the rebuilt
 * request down the chain.
 */
package com.selbemex.crafter.network.v3.interceptor;

import android.net.Uri;
import android.os.Build;

import cn.zenneno.load.encrypt.EncryptUtil;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * description: 拦截器,用来参数加密
 */
public class RequestEncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestbuilder = request.newBuilder();
        String url = requestbuilder.build().url().toString();
        if (TextUtil.isEmpty(Uri.parse(url).getQuery())) {
            if (!url.contains("?")) {
                url += "?source=android";
            } else {
                url += "source=android";
            }
        } else {
            url += "&source=android";
        }
        //未登录时用户id为0
        String user_id = "0";
        // A null USER leaves the "0" default, so requests made before login still carry sgk_uid.
        if (SgkUserInfoUtil.USER != null) {
            user_id = SgkUserInfoUtil.USER.getUid();
        }
        url += "&sgk_uid=" + user_id;
        //设备id
        String devece_imei = DeviceUtil.getDeviceIMEI(CrafterApplication.getContext());
        url += "&sgk_device_id=" + devece_imei;
        //设备名称
        url += "&device_name=" + Build.BRAND + "_" + Build.MODEL;
        //手机系统版本
        url += "&sys_version=" + Build.VERSION.RELEASE;
        //vid
        url += "&vid=" + "63";
        //手机渠道
        url += "&channel=" + PackageUtil.getChannel(CrafterApplication.getContext());
        //手机app版本,版本号_版本名
         url += "&app_version=" + PackageUtil.getVersionCode(CrafterApplication.getContext())
                 + "_"+ PackageUtil.getVersion(CrafterApplication.getContext());
        // Encryption runs only after every parameter has been appended, so the encrypted URL
        // covers all of them.
        url = EncryptUtil.getEncryptUrl(CrafterApplication.diffTime, url);
        requestbuilder.url(url);
        Request notifyRequest = requestbuilder.build();
        //接受请求返回
        Response response = chain.proceed(notifyRequest);
        return response;
    }
}
