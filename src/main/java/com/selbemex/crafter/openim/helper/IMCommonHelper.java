/*
 * Reads and writes boolean IM settings (do-not-disturb, sound, vibrate) in one private
 * SharedPreferences file named by Parametres.SP_SETTING.
 */
package com.selbemex.crafter.openim.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM工具类
 */

public class IMCommonHelper {

    /**
     * Holds the preference file name and the keys for the quiet, sound and vibrate flags.
     */
    public interface Parametres{
        /***
         * 本地设置文件名
         */
        String SP_SETTING="sp_setting";

        /***
         *  设置 的 是否勿扰
         */
        String SP_SETTING_QUITE="sp_setting_quite";

        /***
         * 设置的 是否有声音
         */
        String SP_SETTING_SOUND="sp_setting_sound";

        /***
         * 设置的 是否震动
         */
        String SP_SETTING_VIBRATE="sp_setting_vibrate";
    }

    /**
     * 获取本地设置的SharedPreferences
     * @param context
     * @return
     */
    private static SharedPreferences getSP_SettingShared(Context context){
        // MODE_PRIVATE lets only this app read the file.
        return context.getSharedPreferences(Parametres.SP_SETTING, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getSP_SettingSharedEditor(Context context){
        return getSP_SettingShared(context).edit();
    }


    /**
     * 更新Bol值
     * @param context
     * @param KEY
     * @param Value
     */
    public static void updateBol(Context context,String KEY,boolean Value){
        // commit() writes synchronously and waits until the value is stored, so a queryBol that
        // follows sees it.
        getSP_SettingSharedEditor(context).putBoolean(KEY,Value).commit();
    }


    /**
     * mTag is the default returned when KEY has never been stored.
     */
    public static boolean queryBol(Context context,String KEY,boolean mTag) {
        return getSP_SettingShared(context).getBoolean(KEY,mTag);
    }

}
