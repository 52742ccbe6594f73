/*
 * Keeps small app settings and cached server data in Android SharedPreferences through static
 * save/get pairs. Most pairs open a private preferences file named after a key constant and store
 * one value under that same key, so each setting sits in its own file. The location values, the
 * product categories and the per-user "my" tab JSON instead share one file across several keys.
 * Writers commit synchronously, except saveTabMineJson, which uses apply. Most readers return a
 * fixed default (empty string, 0, false or true) when nothing was saved, while a few parse the
 * stored text into coordinates, category lists or a City.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.selbemex.crafter.constants.CommonConstants;
import com.selbemex.crafter.curriculum.db.City;
import com.selbemex.crafter.make.bean.CourseMakeResourse;
import com.selbemex.crafter.make.dao.domain.CourseCate;

import java.util.List;

/**
 * Holds no instance state: every method is static and reaches storage only through the Context
 * passed in, so a caller needs nothing but a Context.
 */
public class SharedPreferencesUtil {

    //定义一个保存数据的文件名
    static final String name = "temp_value";

    /**
     * Each constant below is both the stored key and, for most pairs, the file name, so changing a
     * string orphans values already on the device and the getter falls back to its default.
     */
    static final String USER_ID = "user_id";
    //城市列表版本号
    static final String CITY_LIST_VERSION = "city_list_version";

    //APP版本号
    static final String USER_APP_VERSION = "user_app_version";

    //APP版本号(新)
    static final String USER_APP_VERSION_NEW = "user_app_version_new";

    //注册协议
    static final String USER_AGREEMENT_URL = "user_agreement_url";

    //城市版本号
    static final String CITY_VERSION = "city_version";

    static final String IS_TRIBE_MEMBER = "is_tribe_member";

    /**
     * Public and reused as both file name and key by getFlowTabType and saveFlowTabType.
     */
    public static final String FLOW_TAB_TYPE = "ActivityTabInformationFlow.FlowTabType";

    public static final String GOODS_DETAILS = "if_show_goods_details_page";

    //商品分类
    static final String productCates = "ProductCates";
    //定位信息
    static final String SHARED_LOCATION = "shared_location";
    /**
     * These location keys all live in the one SHARED_LOCATION file, which is why several getters
     * and saveLocationCity can read or write them together.
     */
    static final String LOCATION_CITY_NAME = "location_city_name";
    static final String LOCATION_CITY_CODE = "location_city_code";
    static final String LOCATION_LATITUDE = "location_latitude";
    static final String LOCATION_LONGITUDE = "location_longitude";
    static final String TRIBE_ICON = "tribe_icon";
    static final String OFFLINE_CLASS_TAB = "offline_class_tab";
    //是否显示教程提示
    static final String IS_SHOW_COURSE_TIP = "is_show_course_tip";

    static final String BINDING_PHONE = "binding_phone";

    static final String CURRENT_LEVEL_MAX = "current_level_max";

    /**
     * The stored key is upper case, unlike its neighbours; it must stay exactly as written to keep
     * reading existing data.
     */
    static final String CURRENT_SCORE = "CURRENT_SCORE";

    static final String TRIBE_ID = "tribe_id";

    static final String NEWEST_TRIBE_ID = "newest_tribe_id";

    static final String TRIBE_MSG_STATE = "tribe_msg_state";

    static final String ACQUIRE_VIP_INFO_DATE = "acquire_vip_info_date";

    static final String USER_BRALEFEN_UID = "user_bralefen_uid";

    static final String USER_BRALEFEN_TOKEN = "user_bralefen_token";

    static final String TABMY_BADGE_JSON = "tabmy_badge_json";

    /**
     * Used only as a prefix: the user id is appended to form the real key in saveTabMineJson and
     * getTabMineJson.
     */
    public static final String TAB_MINE_JSON_KEY = "tab_mine_json_key";

    static final String WX_PAY_ORDER_TYPE = "wx_pay_order_type";

    static final String WX_PAY_ORDER_ID = "wx_pay_order_id";

    static final String UPLAOD_COURSE_IMGS_HTTPS = "uplaod_course_imgs_https";

    static final String FIRST_OPEN_CIRCLE_LIST = "first_open_circle_list";

    /**
     * Kept in a different file from FIRST_OPEN_CIRCLE_LIST, so the stored time and the first-open
     * flag can be cleared or read independently.
     */
    static final String FIRST_CIRCLE_LIST_TIME = "first_open_circle_list_time";

    static final String COURSE_CATE = "course_cate";

    private static final String SHOP_SEARCH_HISTORY = "shop_search_history";

    private static final String SEARCH_HISTORY = "search_history";

    static final String SHOW_CIRCLE_SALE_TIP = "show_circle_sale_tip";

    public static SharedPreferences getSharedPreferences(Context context,String preferenceName){
        // The platform returns the same cached instance for a given name, so a value written
        // through one call is visible to every later reader of that name.
        return context.getSharedPreferences(preferenceName,context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Opens the shared "temp_value" file held in the name field; none of the key-specific
        // helpers below go through this file.
        return context.getSharedPreferences(name,context.MODE_PRIVATE);
    }

    public static void saveAppVersion(Context mContext, String version) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_APP_VERSION, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Stores the string as given; commit writes to disk before returning, so this call blocks
        // the calling thread on I/O.
        editor.putString(USER_APP_VERSION, version);
        editor.commit();
    }

    public static String getAppVersion(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_APP_VERSION, Context.MODE_PRIVATE);
        // Returns an empty string when no version was ever saved, so callers must treat "" as
        // unknown.
        return sharedPreferences.getString(USER_APP_VERSION, "");
    }

    public static void saveAppVersionNew(Context mContext, String version) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_APP_VERSION_NEW, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Lives in a separate file and key from saveAppVersion, so the old and new version values
        // never overwrite each other.
        editor.putString(USER_APP_VERSION_NEW, version);
        editor.commit();
    }

    public static String getAppVersionNew(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_APP_VERSION_NEW, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_APP_VERSION_NEW, "");
    }

    public static void saveUserAgreement(Context mContext, String url) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_AGREEMENT_URL, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Each call replaces the previously saved agreement url; only the latest value is kept.
        editor.putString(USER_AGREEMENT_URL, url);
        editor.commit();
    }

    public static String getUserAgreement(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                USER_AGREEMENT_URL, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_AGREEMENT_URL, "");
    }

    public static void saveCourseCate(Context mContext, String data) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                COURSE_CATE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Stored as raw text; getCourseCateStr hands it back unparsed, so any format is the
        // caller's concern.
        editor.putString(COURSE_CATE, data);
        editor.commit();
    }

    public static String getCourseCateStr(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                COURSE_CATE, Context.MODE_PRIVATE);
        return sharedPreferences.getString(COURSE_CATE, "");
    }

    public static String getFlowTabType(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FLOW_TAB_TYPE, Context.MODE_PRIVATE);
        // Returns an empty string until saveFlowTabType has stored a value.
        return sharedPreferences.getString(FLOW_TAB_TYPE, "");
    }

    public static void saveFlowTabType(Context context, String type){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FLOW_TAB_TYPE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(FLOW_TAB_TYPE, type);
        editor.commit();
    }

    public static void saveOfflineClassTab(Context context, String data){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OFFLINE_CLASS_TAB, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Overwrites the whole previous tab value in one commit.
        editor.putString(OFFLINE_CLASS_TAB, data);
        editor.commit();
    }

    public static String getOfflineClassTab(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                OFFLINE_CLASS_TAB, Context.MODE_PRIVATE);
        return sharedPreferences.getString(OFFLINE_CLASS_TAB, "");
    }
    public static void setShowCircleSaleTip(Context context,boolean showTip){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHOW_CIRCLE_SALE_TIP, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(SHOW_CIRCLE_SALE_TIP, showTip);
        editor.commit();
    }
    public static boolean getShowCircleSaleTip(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SHOW_CIRCLE_SALE_TIP, Context.MODE_PRIVATE);
        // Defaults to true, so the tip is shown until setShowCircleSaleTip stores false.
        return sharedPreferences.getBoolean(SHOW_CIRCLE_SALE_TIP, true);
    }


    public static void saveFirstTimeCircle(Context context,long dateline){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FIRST_CIRCLE_LIST_TIME, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Saved as a long under its own file; getFirstTimeCircle reads the same key and file.
        editor.putLong(FIRST_CIRCLE_LIST_TIME, dateline);
        editor.commit();
    }

    public static long getFirstTimeCircle(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FIRST_CIRCLE_LIST_TIME, Context.MODE_PRIVATE);
        // Returns 0 when no time was saved, which lets callers tell "never recorded" from a real
        // value.
        return sharedPreferences.getLong(FIRST_CIRCLE_LIST_TIME, 0);
    }

    public static void setFirstOpenCircle(Context context,boolean isFirst){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FIRST_OPEN_CIRCLE_LIST, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(FIRST_OPEN_CIRCLE_LIST, isFirst);
        editor.commit();
    }

    public static boolean getFirstOpenCircle(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                FIRST_OPEN_CIRCLE_LIST, Context.MODE_PRIVATE);
        // Defaults to true, so the list counts as opened for the first time until false is saved.
        return sharedPreferences.getBoolean(FIRST_OPEN_CIRCLE_LIST, true);
    }

    /**
     * 保存搜索历史
     */
    public static void saveSearchHistory(Context mContext, String searchHistory){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SEARCH_HISTORY, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // The whole history is one string; each call replaces the previous value rather than
        // appending to it.
        editor.putString(SEARCH_HISTORY, searchHistory);
        editor.commit();
    }

    public static void saveShopSearchHistory(Context mContext, String type){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHOP_SEARCH_HISTORY, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Uses its own file and key, so shop search history is kept apart from the general search
        // history in SEARCH_HISTORY.
        editor.putString(SHOP_SEARCH_HISTORY, type);
        editor.commit();
    }

    /**
     * 获取搜索历史
     */
    public static String getSearchHistory(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SEARCH_HISTORY, Context.MODE_PRIVATE);

        // Empty string when no history was ever saved.
        return sharedPreferences.getString(SEARCH_HISTORY, "");
    }

    public static String getShopSearchHistory(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHOP_SEARCH_HISTORY, Context.MODE_PRIVATE);

        return sharedPreferences.getString(SHOP_SEARCH_HISTORY, "");
    }

    public static void saveIsImgsHttps(Context context, boolean type){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                UPLAOD_COURSE_IMGS_HTTPS, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(UPLAOD_COURSE_IMGS_HTTPS, type);
        editor.commit();
    }

    public static boolean getIsImgsHttps(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                UPLAOD_COURSE_IMGS_HTTPS, Context.MODE_PRIVATE);
        // Defaults to false when nothing was saved.
        return sharedPreferences.getBoolean(UPLAOD_COURSE_IMGS_HTTPS, false);
    }

    public static void saveIsVipWXPayOrder(Context context, boolean type){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                WX_PAY_ORDER_TYPE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // The flag and the order id saved by saveWXPayOrderSn are stored in separate files, so
        // each must be saved and read on its own.
        editor.putBoolean(WX_PAY_ORDER_TYPE, type);
        editor.commit();
    }

    public static boolean getIsVipWXPayOrder(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                WX_PAY_ORDER_TYPE, Context.MODE_PRIVATE);
        // Defaults to false when no order type was saved.
        return sharedPreferences.getBoolean(WX_PAY_ORDER_TYPE, false);
    }

    public static void saveWXPayOrderSn(Context context, String sn){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                WX_PAY_ORDER_ID, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(WX_PAY_ORDER_ID, sn);
        editor.commit();
    }

    public static String getWXPayOrderSn(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                WX_PAY_ORDER_ID, Context.MODE_PRIVATE);
        // Empty string when no order id was saved.
        return sharedPreferences.getString(WX_PAY_ORDER_ID, "");
    }

    /**
     * 保存徽章的json
     */
    public static void saveBadgeJson(Context context, String json){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TABMY_BADGE_JSON, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Uses the TABMY_BADGE_JSON file, which saveTabMineJson also writes to under different,
        // user-specific keys, so the two never collide.
        editor.putString(TABMY_BADGE_JSON, json);
        editor.commit();
    }

    public static String getBadgeJson(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TABMY_BADGE_JSON, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TABMY_BADGE_JSON, "");
    }

    public static void saveUserHJUID(Context context, String uid){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_BRALEFEN_UID, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Stored under USER_BRALEFEN_UID in a file of the same name; getUserHJUID reads it back.
        editor.putString(USER_BRALEFEN_UID, uid);
        editor.commit();
    }

    public static String getUserHJUID(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_BRALEFEN_UID, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_BRALEFEN_UID, "");
    }

    public static void saveUserHJToken(Context context, String token){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_BRALEFEN_TOKEN, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Kept in a separate file from the uid, so the two values are written and read
        // independently.
        editor.putString(USER_BRALEFEN_TOKEN, token);
        editor.commit();
    }

    public static String getUserHJToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_BRALEFEN_TOKEN, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USER_BRALEFEN_TOKEN, "");
    }

    /**
     * 保存领取vip的时间
     */
    public static void saveAcquireVipDate(Context context, String date){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                ACQUIRE_VIP_INFO_DATE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(ACQUIRE_VIP_INFO_DATE, date);
        editor.commit();
    }

    /**
     * 获取已经领取的vip的时间
     */
    public static String getAcquireVipDate(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                ACQUIRE_VIP_INFO_DATE, Context.MODE_PRIVATE);
        // Returns the date text exactly as saved, or an empty string when none exists.
        return sharedPreferences.getString(ACQUIRE_VIP_INFO_DATE, "");
    }

    /**
     * 保存当前登录或者登录过的用户id
     */
    public static void saveCurrentUserId(Context context, String id){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_ID, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(USER_ID, id);
        editor.commit();
    }

    /**
     * 获取当前登录或者登录过的用户id
     */
    public static String getCurrentUserId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                USER_ID, Context.MODE_PRIVATE);
        // Returns an empty string when no user id has ever been saved.
        return sharedPreferences.getString(USER_ID, "");
    }

    public static void saveTribeIcon(Context context, String userIcon){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TRIBE_ICON, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(TRIBE_ICON, userIcon);
        editor.commit();
    }

    public static String getTribeIcon(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                TRIBE_ICON, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TRIBE_ICON, "");
    }

    public static void saveIsTribeMember(Context context,boolean isTribeMember){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                IS_TRIBE_MEMBER, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Commits immediately; getIsTribeMember returns false until this has run.
        editor.putBoolean(IS_TRIBE_MEMBER, isTribeMember);
        editor.commit();
    }

    public static boolean getIsTribeMember(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                IS_TRIBE_MEMBER, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_TRIBE_MEMBER,false);
    }

    /**
     * 保存部落消息推送的状态
     */
    public static void saveTribeMsgState(Context context, int state){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TRIBE_MSG_STATE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Stored as an int in its own file.
        editor.putInt(TRIBE_MSG_STATE, state);
        editor.commit();
    }

    /**
     * 获取部落消息推送的状态
     */
    public static int getTribeMsgState(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TRIBE_MSG_STATE, Context.MODE_PRIVATE);
        // Returns 0 when no state was saved, so 0 doubles as the default state.
        return sharedPreferences.getInt(TRIBE_MSG_STATE,0);

    }

    public static void saveNewestTribeId(Context context, String tribeId){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NEWEST_TRIBE_ID, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Stored as a string, apart from the long id saved by saveTribeId under TRIBE_ID.
        editor.putString(NEWEST_TRIBE_ID, tribeId);
        editor.commit();
    }

    public static String getNewestTribeId(Context context){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                NEWEST_TRIBE_ID, Context.MODE_PRIVATE);
        return sharedPreferences.getString(NEWEST_TRIBE_ID, "");
    }

    public static void saveTribeId(Context context, long tribeId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TRIBE_ID, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Saved as a long; getTribeId returns 0 when nothing was stored.
        editor.putLong(TRIBE_ID, tribeId);
        editor.commit();
    }

    public static long getTribeId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                TRIBE_ID, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(TRIBE_ID,0);
    }

    public static void saveIsShowCourseTip(Context context, boolean isShow){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                IS_SHOW_COURSE_TIP, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Read back by getIsShowCourseTip, which defaults to true when this was never called.
        editor.putBoolean(IS_SHOW_COURSE_TIP, isShow);
        editor.commit();
    }

    public static String getBindingPhone(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                BINDING_PHONE, Context.MODE_PRIVATE);
        // Empty string when no phone was saved.
        return sharedPreferences.getString(BINDING_PHONE, "");
    }

    public static void saveBindingPhone(Context context, String phone){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                BINDING_PHONE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(BINDING_PHONE, phone);
        editor.commit();
    }

    public static String getCurrentLevelMax(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                CURRENT_LEVEL_MAX, Context.MODE_PRIVATE);
        // The level is kept as text, so callers parse it themselves; empty string when unset.
        return sharedPreferences.getString(CURRENT_LEVEL_MAX, "");
    }

    public static void saveCurrentLevelMax(Context context, String maxLevel){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CURRENT_LEVEL_MAX, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(CURRENT_LEVEL_MAX, maxLevel);
        editor.commit();
    }

    public static String getCurrentScore(Context mContext) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                CURRENT_SCORE, Context.MODE_PRIVATE);
        // Stored as text; returns an empty string when no score was saved.
        return sharedPreferences.getString(CURRENT_SCORE, "");
    }

    public static void saveCurrentScore(Context context, String currentScore){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CURRENT_SCORE, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        editor.putString(CURRENT_SCORE, currentScore);
        editor.commit();
    }

    public static boolean getIsShowCourseTip(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                IS_SHOW_COURSE_TIP, Context.MODE_PRIVATE);
        // Defaults to true, so the course tip shows until false is saved.
        return sharedPreferences.getBoolean(IS_SHOW_COURSE_TIP,true);
    }

    public static String getLocationCityName(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        // Defaults to an empty string, unlike getLocationCity, which falls back to
        // DEFAULT_CITY_NAME for the same key.
        return sharedPreferences.getString(LOCATION_CITY_NAME, "");
    }

    public static String getLocationCityCode(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        return sharedPreferences.getString(LOCATION_CITY_CODE, "");
    }

    public static double getLocationLatitude(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        // The coordinate is stored as text; an empty or missing value yields the
        // LOCATION_TAM_LATITUDE constant instead.
        String latitude = sharedPreferences.getString(LOCATION_LATITUDE, "");
        if(TextUtils.isEmpty(latitude)){
            return CommonConstants.LBS.LOCATION_TAM_LATITUDE;
        }else{
            // Parses the saved text, e.g. "31.23" becomes 31.23; text that is not a number would
            // make Double.valueOf throw NumberFormatException, but the writers here only store
            // double + "", which parses back.
            return Double.valueOf(latitude);
        }
    }

    public static double getLocationLongitude(Context mContext){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        // Same scheme as getLocationLatitude, with LOCATION_TAM_LONGITUDE as the fallback when
        // nothing was stored.
        String longitude = sharedPreferences.getString(LOCATION_LONGITUDE, "");
        if(TextUtils.isEmpty(longitude)){
            return CommonConstants.LBS.LOCATION_TAM_LONGITUDE;
        }else{
            return Double.valueOf(longitude);
        }
    }

    public static void saveLocationLatitude(Context mContext, double latitude){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // SharedPreferences has no putDouble, so the value is saved as its string form, e.g. 116.4
        // becomes "116.4", which keeps full double precision that putFloat would lose.
        editor.putString(LOCATION_LATITUDE, latitude + "");
        editor.commit();
    }

    public static void saveLocationLongitude(Context mContext, double longitude){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // Written in the same string form that getLocationLongitude parses back.
        editor.putString(LOCATION_LONGITUDE, longitude + "");
        editor.commit();
    }

    public static void saveCityVersion(Context mContext, int version){
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                CITY_LIST_VERSION, Context.MODE_PRIVATE);

        //产生编辑器对象
        Editor editor = sharedPreferences.edit();
        // The file is CITY_LIST_VERSION but the key is CITY_VERSION; getCityVersion must use this
        // exact pair to find the value.
        editor.putInt(CITY_VERSION, version);
        editor.commit();
    }

    public static double getCityVersion(Context context) {
        //生成一个SharedPreferences对象
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CITY_LIST_VERSION, Context.MODE_PRIVATE);
        // The stored int is widened to the double return type, e.g. 5 becomes 5.0; 0 when never
        // saved.
        return sharedPreferences.getInt(CITY_VERSION, 0);
    }

    public static void saveProductCate(Context context, String data){
        SharedPreferences sharedPreferences = getSharedPreferences(context,productCates);
        Editor editor = sharedPreferences.edit();
        // The key "market_type" is a literal inside the productCates file, and getProductCate must
        // use the same literal.
        editor.putString("market_type", data);
        editor.commit();
    }

    public static List<CourseCate> getProductCate(Context context){
        SharedPreferences sharedPreferences = getSharedPreferences(context,productCates);
        String cates = sharedPreferences.getString("market_type","");
        // Nothing stored means no JSON to parse, so the method skips parsing and returns null
        // below.
        if(!TextUtils.isEmpty(cates)){
            // Parses the saved JSON into a CourseMakeResourse and returns its data list of
            // top-level categories.
            CourseMakeResourse resourse = JsonParseUtil.parseBean(cates,CourseMakeResourse.class);
            return resourse.getData();
        }
        return null;
    }

    public static List<CourseCate> getProductSecondCateById(Context context,String id){
        // Re-reads and re-parses the stored JSON on every call.
        List<CourseCate> cates = getProductCate(context);
        List<CourseCate> courseCates = null;
        if(cates != null){
            // The loop does not stop at the first match, so if several categories share the id,
            // the children of the last one are returned.
            for(CourseCate cate : cates){
                // Calls equals on id, so id must not be null; a category whose getCate_id is null
                // simply does not match.
                if(id.equals(cate.getCate_id())){
                    courseCates = cate.getSon();
                }
            }
        }
        // Returns null when no categories are stored or none matches the id.
        return courseCates;
    }


    /**
     * 保存"我的"tab的json数据，按用户id区分
     */
    public static void saveTabMineJson(Context context, String tabJson){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TABMY_BADGE_JSON,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The key is the prefix plus the current user id, e.g. user "42" gives
        // "tab_mine_json_key42", so each user keeps a separate value.
        editor.putString(TAB_MINE_JSON_KEY + SgkUserInfoUtil.getUserId(context), tabJson);
        // apply updates the in-memory value at once and writes to disk in the background, unlike
        // the commit used elsewhere.
        editor.apply();
    }

    /**
     * 获取"我的"tab的json数据
     */
    public static String getTabMineJson(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(TABMY_BADGE_JSON,
                Context.MODE_PRIVATE);
        // Reads with the id of whichever user is current now, so after switching users this
        // returns that user's value, or an empty string if none was saved for them.
        return sharedPreferences.getString(TAB_MINE_JSON_KEY + SgkUserInfoUtil.getUserId(context), "");
    }

    /**
     * Kept in the SHARED_LOCATION file; only saveLocationCity writes it and getLocationCity reads
     * it.
     */
    static final String LOCATION_CITY_STATE = "location_city_state";

    /** 保存的定位城市(名称、编码、经纬度、线下课开通状态)；没有保存过时为默认城市北京 */
    public static City getLocationCity(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        City city = new City();
        // Falls back to DEFAULT_CITY_NAME and DEFAULT_CITY_CODE when no city was stored.
        city.setName(sharedPreferences.getString(LOCATION_CITY_NAME, CommonConstants.LBS.DEFAULT_CITY_NAME));
        city.setCode(sharedPreferences.getString(LOCATION_CITY_CODE, CommonConstants.LBS.DEFAULT_CITY_CODE));
        // Uses the coordinate helpers, which reopen the same file and apply their own fallback
        // constants for empty values.
        city.setLatitude(getLocationLatitude(mContext));
        city.setLongitude(getLocationLongitude(mContext));
        // State defaults to 0 when it was never saved.
        city.setC_state(sharedPreferences.getInt(LOCATION_CITY_STATE, 0));
        return city;
    }

    public static void saveLocationCity(Context mContext, City city) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                SHARED_LOCATION, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Passing a null name or code to putString removes that key, so the next getLocationCity
        // would return the default for it.
        editor.putString(LOCATION_CITY_NAME, city.getName());
        editor.putString(LOCATION_CITY_CODE, city.getCode());
        editor.putString(LOCATION_LATITUDE, city.getLatitude() + "");
        editor.putString(LOCATION_LONGITUDE, city.getLongitude() + "");
        // A null state is stored as 0; otherwise the Integer is unboxed.
        editor.putInt(LOCATION_CITY_STATE, city.getC_state() == null ? 0 : city.getC_state());
        // All five fields go into one editor and a single commit, so they are written together.
        editor.commit();
    }
}
