/*
 * Wraps Gson and org.json so that parsing server JSON never throws: bad or empty input becomes
 * null, "" or a default value.
 */
package com.selbemex.crafter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * 类说明：接口返回的json解析（Gson）
 */
public class JsonParseUtil {

    private static final String TAG = "JsonParseUtil";
    /**
     * A separate Gson instance from the one GsonUtil shares.
     */
    private static final Gson gson = new Gson();

    /** json转实体类，解析失败返回null */
    public static <T> T getBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            android.util.Log.e(TAG, "getBean " + clazz.getSimpleName() + " : " + e.getMessage());
            return null;
        }
    }

    /** 同getBean，解析失败返回null */
    public static <T> T parseBean(String json, Class<T> clazz) {
        return getBean(json, clazz);
    }

    /** 集合转json数组 */
    public static String getArrayJson(List<?> list) {
        return gson.toJson(list);
    }

    /** 取json中key对应的字符串，没有返回"" */
    public static String getString(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            // Parses the whole text on each call. A missing key gives "", and a non-string value
            // is returned as its text.
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /** 取json中key对应的整数，没有返回defValue */
    public static int getInt(String json, String key, int defValue) {
        if (TextUtils.isEmpty(json)) {
            return defValue;
        }
        try {
            // optInt also accepts numeric strings and truncates decimals, so "3.7" gives 3;
            // anything else gives defValue.
            return new JSONObject(json).optInt(key, defValue);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** 字符串转数字，不是数字返回0 */
    public static int getNumFromString(String num) {
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12, but "12.5" or values beyond the
            // int range give 0.
            return Integer.parseInt(num.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
