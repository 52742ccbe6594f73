/*
 * Reads device facts: screen size in px, status bar height, a device identifier, model and OS
 * version, and network connectivity. The identifier falls back from IMEI to ANDROID_ID and then to
 * a random id stored once through SPUtilsRH. Network queries share getActiveNetwork, so a missing
 * ConnectivityManager reads as no network.
 */
package cn.zenneno.load.systemutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

/**
 * @Description 设备信息：屏幕尺寸、状态栏高度、设备号、网络状态
 */
public class DeviceUtil {

    private static DisplayMetrics getMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** 屏幕宽度(px) */
    public static int getScreenWidth(Context context) {
        return getMetrics(context).widthPixels;
    }

    /** 屏幕高度(px) */
    public static int getScreenHeight(Context context) {
        return getMetrics(context).heightPixels;
    }

    /** 同getScreenWidth */
    public static int getScrrenWidth(Context context) {
        return getScreenWidth(context);
    }

    /** 同getScreenHeight */
    public static int getScrrenHeight(Context context) {
        return getScreenHeight(context);
    }

    /** 状态栏高度(px) */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system dimen is not found, which triggers the computed
        // fallback of 25 times the density, rounded.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        return (int) (25 * getMetrics(context).density + 0.5f);
    }

    /** 设备号：IMEI，取不到时用ANDROID_ID */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceIMEI(Context context) {
        // Tries three sources in turn, each only when the previous one gave null or "". Without
        // READ_PHONE_STATE the exception is swallowed, and ANDROID_ID is used next.
        String imei = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                imei = tm.getDeviceId();
            }
        } catch (Exception e) {
            // 没有READ_PHONE_STATE权限
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(imei)) {
            // 都取不到时用一次生成、保存下来的随机id
            imei = (String) SPUtilsRH.get(context, "device_uuid", "");
            if (TextUtils.isEmpty(imei)) {
                // A UUID without dashes is 32 hex characters. It is stored, so the same id comes
                // back on later calls until app data is cleared.
                imei = java.util.UUID.randomUUID().toString().replace("-", "");
                SPUtilsRH.put(context, "device_uuid", imei);
            }
        }
        return imei;
    }

    /** 设备型号 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** 系统版本号 */
    public static int getDeviceOSVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /** 系统版本名 */
    public static String getDeviceOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    /** 是否联网 */
    public static boolean deviceConnect(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** 网络类型：WIFI / MOBILE / 无网络时"" */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
