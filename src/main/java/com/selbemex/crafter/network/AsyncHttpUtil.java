package com.selbemex.crafter.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.zenneno.load.encrypt.EncryptUtil;
import cn.zenneno.load.systemutils.DeviceUtil;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.PackageUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.cookie.Cookie;

/**
 * Holds one async and one sync client, created on first use, which share a single persistent
 * cookie store so a session set by one is sent by the other.
 */
public class AsyncHttpUtil {
    private  static AsyncHttpClient asyncHttpClient;
    private  static AsyncHttpClient syncHttpClient;
    private  static CookieStore cookieStore;
    private static final String TAG = "com.selbemex.crafter.sgk.network.AsyncHttpUtil";


    public static CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Recreates the client on every call but keeps any existing cookie store, so cookies survive
     * reinitialisation.
     */
    public synchronized static void initAsync(Context context) {
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(context);
        }
        asyncHttpClient = new AsyncHttpClient();
        // Example: name "5.2" and code 120 give "5.2_120-" plus the system agent. The string
        // always contains "_" and "-", so it is never empty and the check below always passes.
        String userAgent= PackageUtil.getVersion(context)+"_"+PackageUtil.getVersionCode(context)+"-"+System.getProperty("http.agent");
        if(!TextUtils.isEmpty(userAgent)) {//设置http请求的User-Agent用于反馈客户端信息给服务端
            asyncHttpClient.setUserAgent(userAgent);
        }
        // Circular redirects are allowed so a redirect chain that revisits a URL does not fail the
        // request.
        asyncHttpClient.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);
        asyncHttpClient.setCookieStore(cookieStore);
        // Timeout in milliseconds: 1000 * 120 = 120000, which is two minutes.
        asyncHttpClient.setTimeout(1000 * 120);
    }

    public synchronized static void initSync(Context context) {
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(context);
        }
        syncHttpClient = new SyncHttpClient();
        String userAgent=PackageUtil.getVersion(context)+"_"+PackageUtil.getVersionCode(context)+"-"+System.getProperty("http.agent");
        if(!TextUtils.isEmpty(userAgent)) {//设置http请求的User-Agent用于反馈客户端信息给服务端
            syncHttpClient.setUserAgent(userAgent);
        }

        syncHttpClient.setTimeout(1000 * 120);
        syncHttpClient.setCookieStore(cookieStore);
    }

    /**
     * Creates a new store but does not attach it to clients that already exist. They keep using
     * the old store until initAsync or initSync runs again.
     */
    public synchronized static void reInit(Context context) {
        cookieStore = new PersistentCookieStore(context);
    }

    // ----------------------------异步get---post------------------------------------

    public static void doGet(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandlerInterface) {
        // An empty url is passed on as an empty string; no common parameters are added to it.
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            //source参数应该直接拼接在url后面
            url = url + "&source=android";

            // A user id of "0" marks a request made while not logged in.
            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do get url =  " + url);
        try {
            // If signing the url throws, the same request is sent unsigned instead of being
            // dropped.
            String urlEncrypt = EncryptUrl(url);
            getHttpClient(context).get(context, urlEncrypt, params, responseHandlerInterface);
        } catch (Exception e) {
            getHttpClient(context).get(context, url, params, responseHandlerInterface);
        }

    }

    public static void doGet(Context context, String url, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            //source参数应该直接拼接在url后面
            url = url + "&source=android";

            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do get url =  " + url);
        try {
            String urlEncrypt = EncryptUrl(url);
            getHttpClient(context).get(context, urlEncrypt, responseHandlerInterface);
        } catch (Exception e) {
            // A failure of the unsigned retry is only printed, so the handler may never be called.
            try {
                getHttpClient(context).get(context, url, responseHandlerInterface);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }
    public static void doPost(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            // Unlike the GET methods, this one first makes sure a query exists. Example: "a/b"
            // becomes "a/b?vid=&vid=63", while "a/b?x=1" becomes "a/b?x=1&vid=63".
            Uri uri = Uri.parse(url);
            String query_string = uri.getQuery();
            if (TextUtil.isEmpty(query_string)) {
                if (url.contains("?")) {
                    url = url + "&vid=63";
                } else {
                    url = url + "?vid=" + "&vid=63";
                }
            } else {
                url = url + "&vid=63";
            }


            url = url + "&source=android";
            // No vid is added here, because the query step above already added it.
            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid());
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do post url =  " + url);
        try {
            String urlEncrypt = EncryptUrl(url);
            getHttpClient(context).post(urlEncrypt, params, responseHandlerInterface);
        } catch (Exception e) {
            getHttpClient(context).post(url, params, responseHandlerInterface);
        }

    }

    public static void doPost(Context context, String url, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            // This overload does not check for a "?", so the url must already carry a query.
            url = url + "&source=android";
            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do post url =  " + url);
        try {
            // There is no second try here: if the unsigned fallback throws, the exception reaches
            // the caller.
            String urlEncrypt = EncryptUrl(url);
            getHttpClient(context).post(urlEncrypt, responseHandlerInterface);
        } catch (Exception e) {
            getHttpClient(context).post(url, responseHandlerInterface);
        }

    }

    // ----------------------------同步get---post------------------------------------

    public static void doSyncGet(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            //source参数应该直接拼接在url后面
            url = url + "&source=android";

            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do get url =  " + url);
        try {

            // The sync client blocks on the calling thread, so these methods must not run on the
            // UI thread.
            String urlEncrypt = EncryptUrl(url);
            getSyncHttpClient(context).get(context, urlEncrypt, params, responseHandlerInterface);
        } catch (Exception e) {
            getSyncHttpClient(context).get(context, url, params, responseHandlerInterface);
        }
    }

    public static void doSyncGet(Context context, String url, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            //source参数应该直接拼接在url后面
            url = url + "&source=android";

            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do get url =  " + url);
        try {
            String urlEncrypt = EncryptUrl(url);
            getSyncHttpClient(context).get(context, urlEncrypt, responseHandlerInterface);
        } catch (Exception e) {
            try {
                getSyncHttpClient(context).get(context, url, responseHandlerInterface);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void doSyncPost(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            Uri uri = Uri.parse(url);
            String query_string = uri.getQuery();
            if (TextUtil.isEmpty(query_string)) {
                if (url.contains("?")) {
                    url = url + "&vid=63";
                } else {
                    // Same query handling as doPost above; the two copies must be kept the same.
                    url = url + "?vid=" + "&vid=63";
                }
            } else {
                url = url + "&vid=63";
            }


            url = url + "&source=android";
            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid());
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do post url =  " + url);
        try {
            String urlEncrypt = EncryptUrl(url);
            getSyncHttpClient(context).post(urlEncrypt, params, responseHandlerInterface);
        } catch (Exception e) {
            getSyncHttpClient(context).post(url, params, responseHandlerInterface);
        }

    }

    public static void doSyncPost(Context context, String url, ResponseHandlerInterface responseHandlerInterface) {

        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {

            url = url + "&source=android";
            url += "&sgk_uid=" + (SgkUserInfoUtil.USER == null ? "0" : SgkUserInfoUtil.USER.getUid()) + "&vid=63";
            url += "&channel=" + PackageUtil.getChannel(context);
            url += "&sgk_device_id=" + DeviceUtil.getDeviceIMEI(context);
            url += "&app_version=" + PackageUtil.getVersionCode(context) + "_" + PackageUtil.getVersion(context);
        }
        LogUtil.e(TAG, "do post url =  " + url);
        try {
            String urlEncrypt = EncryptUrl(url);
            getSyncHttpClient(context).post(urlEncrypt, responseHandlerInterface);
        } catch (Exception e) {
            getSyncHttpClient(context).post(url, responseHandlerInterface);
        }

    }

    /**
     * The null check is not synchronized, so two threads can both call initAsync. The second call
     * then replaces the client the first one created.
     */
    public static AsyncHttpClient getHttpClient(Context context) {
        if (asyncHttpClient == null) {
            initAsync(context);
        }
        return asyncHttpClient;
    }

    public static AsyncHttpClient getSyncHttpClient(Context context) {
        if (syncHttpClient == null) {
            initSync(context);
        }
        return syncHttpClient;
    }

    public static void clearCookie() {
        if (cookieStore != null) {
            cookieStore.clear();
        }
    }

    public static void printCookie() {
        if (cookieStore != null) {
            List<Cookie> cookieList = cookieStore.getCookies();
            for (Cookie cookie : cookieList) {
                LogUtil.e(TAG, " Cookie ---  " + cookie.getName() + "   =   " + cookie.getValue() + "\n");
            }
        } else {
            LogUtil.e(TAG, " Cookie ---sdfsd \n");
        }

    }

    /**
     * Cancels only the async client's requests tied to this context, interrupting any already
     * running; sync calls are not affected. Called on the main thread, the client cancels from a
     * thread of its own that could also catch a request made right after this returns (a sub-category
     * picked in ActivityMaterialGoods then loaded nothing), so this waits for the cancel.
     */
    public static void cancelRequests(final Context context) {
        Thread cancel = new Thread(new Runnable() {
            @Override
            public void run() {
                getHttpClient(context).cancelRequests(context, true);
            }
        });
        cancel.start();
        try {
            cancel.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Changes only the sync client; async requests keep the 120 second timeout.
     */
    public static void setTimeOut(Context context, int time) {
        getSyncHttpClient(context).setTimeout(time);

    }

    /**
     * 根据差值修改发送的URL
     * @param url 发送的URL
     * @return 返回处理过的URL
     */
    private static String EncryptUrl(String url) {
        // The url is signed using the server time offset stored in diffTime, so a stale offset
        // changes the result.
        String urlEncrypt = EncryptUtil.getEncryptUrl(CrafterApplication.diffTime,url);
        return urlEncrypt;
    }
}
