/*
 * Static wrappers that pass custom analytics events, with or without a map of string attributes,
 * straight to MobclickAgent.onEvent.
 */
package com.selbemex.crafter.sgk_shop.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * description：友盟封装
 */

public class MobclickAgentUtil {
    public static void onEvent(android.content.Context context, java.lang.String eventId){
        MobclickAgent.onEvent( context,  eventId);
    }
    public static void onEvent(android.content.Context context,java.lang.String key,java.util.Map<String,String> map){
        MobclickAgent.onEvent(context,key,map);
    }
}
