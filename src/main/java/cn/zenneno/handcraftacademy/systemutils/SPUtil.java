/*
 * Stores and reads two strings, a referer and a user id, in the private preferences file named
 * Crafter. Writes go through one cached static editor and are committed synchronously. Reads fetch
 * the preferences each time and return an empty string when nothing was saved.
 */
package cn.zenneno.handcraftacademy.systemutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String USER_ID = "user_id";
    private static SharedPreferences.Editor editor;
    private static final String REFERER = "referer";

    /**
     * 获取editor
     */
    private static SharedPreferences.Editor getSpEditor(Context context) {
        // Created once from the first context passed in; later calls reuse it whatever context
        // they pass.
        if (editor == null) {
            editor = context.getSharedPreferences("Crafter", Context.MODE_PRIVATE).edit();
        }
        return editor;
    }

    /**
     * 获取sp对象
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("Crafter", Context.MODE_PRIVATE);
    }

    /**
     * 存储键的字段
     */
    public static void saveReferer(Context context, String referer) {
        getSpEditor(context).putString(REFERER, referer);
        // This is the same cached editor as in the put above, so the commit writes that value; a
        // fresh edit() here would lose it.
        getSpEditor(context).commit();
    }

    /**
     * 获取键对应的值
     */
    public static String getReferer(Context context) {
        return getSharedPreferences(context).getString(REFERER, "");
    }

    /**
     * 存储键的字段
     */
    public static void saveUserId(Context context, String referer) {
        getSpEditor(context).putString(USER_ID, referer);
        getSpEditor(context).commit();
    }

    /**
     * 获取键对应的值
     */
    public static String getUserId(Context context) {
        return getSharedPreferences(context).getString(USER_ID, "");
    }

}
