/*
 * Stores tag JSON per tag type in a private SharedPreferences file named by TAGS and reads it back
 * as a BeanTagsData. saveTags writes the raw string under the tag type key; getTags reads that key
 * and parses it, so both calls must use the same tag type constant.
 */
package com.selbemex.crafter.baichuan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selbemex.crafter.bean.receive.BeanTags;
import com.selbemex.crafter.bean.receive.BeanTagsData;
import com.selbemex.crafter.utils.JsonParseUtil;

/**
 * 类说明：淘宝用户请求上传接口获取的tags保存到SharedPreferences
 */

public class SharedPreBCUtil {
    public static final String TAG_TYPE_MARKET_PRODUCT = "TAG_MARKET_PRODUCT";
    public static final String TAG_TYPE_MARKET_MATERIAL = "TAG_MARKET_MATERIAL";
    public static final String TAG_TYPE_COURSE = "TAG_COURSE";

    public static SharedPreferences getSharedPreferences(Context context, String file) {
        return context.getSharedPreferences(file, Activity.MODE_PRIVATE);
    }

    /**
     * 保存tags
     * @param context
     * @param tagType
     * @param tags
     */
    static final String TAGS = "tags";
    /**
     * commit() writes synchronously on the calling thread and its boolean result is dropped; a
     * second save for the same tag type replaces the earlier string.
     */
    public static void saveTags(Context context, String tagType, String tags) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAGS, Activity.MODE_PRIVATE).edit();
        editor.putString(tagType, tags);
        editor.commit();
    }

    /**
     * 取出tags
     * @param context
     * @param tagType
     */
    public static BeanTagsData getTags(Context context, String tagType) {
        // A missing key yields the empty default, and an empty string, a null parse result or a
        // bean without data all end in null.
        String tagsStr = getSharedPreferences(context, TAGS).getString(tagType, "");
        if (!TextUtils.isEmpty(tagsStr)) {
            BeanTags beanTags = JsonParseUtil.parseBean(tagsStr, BeanTags.class);
            if (beanTags != null && beanTags.getData() != null) {
                return beanTags.getData();
            }
        }
        return null;
    }
}
