/*
 * Reads and writes a single private SharedPreferences file, "share_data", choosing the typed
 * accessor from the runtime type of the value. put chooses by the value's type and get by the
 * default's type, so a key must be read with a default of the same type it was written with.
 */
package cn.zenneno.load.systemutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description SharedPreferences存取，按默认值的类型读写
 */
public class SPUtilsRH {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** 保存数据，按object的类型写入 */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Integer, Boolean, Float and Long use typed setters. Any other object, such as a Double
        // or String, is stored as its toString, and null is written as a null string, which
        // SharedPreferences treats as removing the key. apply commits in memory at once and writes
        // to disk in the background.
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.apply();
    }

    /** 读取数据，按defaultObject的类型读取 */
    public static Object get(Context context, String key, Object defaultObject) {
        // Returns a boxed value the caller must cast. A key stored as an int but read with a
        // String default makes SharedPreferences throw ClassCastException, and a null default
        // reads a string that may be null.
        SharedPreferences sp = sp(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
