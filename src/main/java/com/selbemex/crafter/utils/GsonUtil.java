/*
 * Holds a single Gson instance that callers share, and uses it to serialize any object to JSON.
 */
package com.selbemex.crafter.utils;

import com.google.gson.Gson;

/**
 * 全局共用的Gson
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String beanToString(Object object) {
        return gson.toJson(object);
    }
}
