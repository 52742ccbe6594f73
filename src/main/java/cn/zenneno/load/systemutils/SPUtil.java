/*
 * Stores and reads app settings such as the user id, channel source, agreement URLs and flags in
 * the private SharedPreferences file "Crafter". Writes go through one static Editor created on the
 * first save and shared by every later save, while each read fetches the preferences afresh from
 * the given Context. Most setters commit synchronously. saveDiffTime, saveActiveId,
 * saveNeedActivejson and clearActiveJson use apply, which updates memory at once and writes to
 * disk in the background. Each getter supplies its own default for a key that was never saved.
 */
package cn.zenneno.load.systemutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String USER_ID = "user_id";                              // 用户 id
    private static final String REFERER = "referer";                              // 用户渠道来源
    private static final String COURSE_SORT = "course_sort";                      // 我的课程三级分类记录
    private static final String INVITE_NEW_GIFT = "invite_new_gift";              // 是否有邀请有新礼
    private static final String ME_ADVERTISING = "me_advertising";                // 我的界面广告

    private static final String IS_AGREE_USER_PRIVACY_AGREEMENT = "is_agree_user_privacy_aggrement"; // 是否同意《用户隐私协议》
    private static final String SAVE_CANCEL_ACCOUNT = "save_cancel_account"; // 设置页面“账号注销”协议
    private static final String SAVE_COOPERATION_AGREEMENT = "save_cooperation_agreement"; // 团长协议
    private static final String SAVE_CUSTOMERSERVICE_WECHAT = "save_customerservice_wechat"; // 客服微信
    private static final String SAVE_ISFINISH_NOTICE = "save_isfinish_notice"; // 是否有毕业习酬
    private static final String SAVE_REPORT = "save_report"; // 举报标识
    private static final String SERVER_TIME = "server_time"; // 与服务器的时间差
    private static final String ACTIVE_ID = "active_id";
    private static final String NEED_ACTIVE_JSON = "need_active_json"; // 需要的 json


    /**
     * Cached after the first call, so it stays bound to whichever Context was passed first. Puts
     * left pending by one setter are written by the next commit or apply, since all setters share
     * this editor.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Both calls inside a setter return this same editor, which is why a put on the first and a
     * commit on the second persist the value.
     */
    private static SharedPreferences.Editor getSpEditor(Context cxt) {
        if (editor == null) {
            editor = getSharedPreferences(cxt).edit();
        }
        return editor;
    }

    private static SharedPreferences getSharedPreferences(Context cxt) {
        // Every read and the first write resolve the same file name in MODE_PRIVATE, so the values
        // are visible only to this app.
        return cxt.getSharedPreferences("Crafter", Context.MODE_PRIVATE);
    }

    // 用户渠道来源
    public static void saveReferer(Context context, String referer) {
        getSpEditor(context).putString(REFERER, referer);
        getSpEditor(context).commit();
    }

    public static String getReferer(Context context) {
        // Returns an empty string until a referer has been saved; the other string getters follow
        // the same rule unless they name another default.
        return getSharedPreferences(context).getString(REFERER, "");
    }

    // 用户 id
    public static void saveUserId(Context context, String userId) {
        getSpEditor(context).putString(USER_ID, userId);
        getSpEditor(context).commit();
    }

    public static String getUserId(Context context) {
        return getSharedPreferences(context).getString(USER_ID, "");
    }

    // 我的课程三级分类记录
    public static void saveCourseSort(Context context, String courseSort) {
        getSpEditor(context).putString(COURSE_SORT, courseSort);
        getSpEditor(context).commit();
    }

    public static String getCourseSort(Context context) {
        return getSharedPreferences(context).getString(COURSE_SORT, "");
    }

    // 存入是否有新礼
    public static void saveInviteNewGift(Context context, String inviteNewGift) {
        getSpEditor(context).putString(INVITE_NEW_GIFT, inviteNewGift);
        getSpEditor(context).commit();
    }

    public static String getInviteNewGift(Context context) {
        return getSharedPreferences(context).getString(INVITE_NEW_GIFT, "");
    }

    // 存入“我的”界面广告位
    public static void saveMeAdvertising(Context context, String advertising) {
        getSpEditor(context).putString(ME_ADVERTISING, advertising);
        getSpEditor(context).commit();
    }

    /**
     * Reads the literal key written by saveGroupMemberLevel. The group keys are literals rather
     * than constants, so both sides must be changed together.
     */
    public static String getIGroupMemberLevel(Context context){
        return getSharedPreferences(context).getString("group_member_level", "");
    }


    // 存入团队成员等级
    public static void saveGroupMemberLevel(Context context, String memberLevel) {
        getSpEditor(context).putString("group_member_level", memberLevel);
        getSpEditor(context).commit();
    }

    // 存入团队荣誉信息
    public static void saveGroupTeamHonor(Context context, String teamHonor) {
        getSpEditor(context).putString("group_team_honor", teamHonor);
        getSpEditor(context).commit();
    }

    // 获取团队荣誉信息
    public static String getGroupTeamHonor(Context context) {
        return getSharedPreferences(context).getString("group_team_honor", "");
    }


    // 存入“设置页面”“账号注销”协议路径
    public static void saveCancelAccountAgreement(Context context, String url) {
        getSpEditor(context).putString(SAVE_CANCEL_ACCOUNT, url);
        getSpEditor(context).commit();
    }

    // 获取“设置页面”“账号注销”协议路径
    public static String getCancelAccountAgreement(Context context) {
        return getSharedPreferences(context).getString(SAVE_CANCEL_ACCOUNT, "");
    }

    //存入团长协议url
    public static void saveCooperationAgreement(Context context, String url) {
        getSpEditor(context).putString(SAVE_COOPERATION_AGREEMENT, url);
        getSpEditor(context).commit();
    }

    //获取团长协议url
    public static String getCooperationAgreement(Context context) {
        return getSharedPreferences(context).getString(SAVE_COOPERATION_AGREEMENT, "");
    }

    //存入客服微信
    public static void saveCustomerServiceWechat(Context context, String weChat) {
        getSpEditor(context).putString(SAVE_CUSTOMERSERVICE_WECHAT, weChat);
        getSpEditor(context).commit();
    }

    //获取客服微信
    public static String getCustomerServiceWechat(Context context) {
        // Unlike the other string getters, falls back to the label 客服微信 rather than an empty
        // string when nothing was saved.
        return getSharedPreferences(context).getString(SAVE_CUSTOMERSERVICE_WECHAT, "客服微信");
    }

    //存入是否有毕业习酬
    public static void saveIsfinishNotice(Context context, Integer isfinishNotice) {
        // The Integer is unboxed for putInt, so a null argument throws NullPointerException.
        getSpEditor(context).putInt(SAVE_ISFINISH_NOTICE, isfinishNotice);
        getSpEditor(context).commit();
    }

    //获取是否有毕业习酬
    public static Integer getIsfinishNotice(Context context) {
        // Returns -1 when no value was saved, so callers can tell an unset notice from a stored
        // one.
        return getSharedPreferences(context).getInt(SAVE_ISFINISH_NOTICE, -1);
    }

    public static String getMeAdvertising(Context context) {
        return getSharedPreferences(context).getString(ME_ADVERTISING, "");
    }


    // 是否同意《用户隐私协议》
    public static void saveIsAgreeMent(Context context, Boolean isAgree) {
        // The Boolean is unboxed for putBoolean, so null throws NullPointerException; until a
        // value is saved, getIsAgreeMent reports false.
        getSpEditor(context).putBoolean(IS_AGREE_USER_PRIVACY_AGREEMENT, isAgree);
        getSpEditor(context).commit();
    }

    public static Boolean getIsAgreeMent(Context context) {
        return getSharedPreferences(context).getBoolean(IS_AGREE_USER_PRIVACY_AGREEMENT, false);
    }


    // 举报标识，1：已经举报
    public static void setSaveReport(Context context, int isReport) {
        getSpEditor(context).putInt(SAVE_REPORT, isReport);
        getSpEditor(context).commit();
    }

    public static int getSaveReport(Context context) {
        // Defaults to 0 when nothing was saved; only 1 is defined above as reported.
        return getSharedPreferences(context).getInt(SAVE_REPORT, 0);
    }

    public static void saveDiffTime(Context context, long diffTime){
        // apply returns without waiting for the disk write; a read right after still sees the new
        // value because SharedPreferences updates memory first.
        getSpEditor(context).putLong(SERVER_TIME, diffTime).apply();
    }

    public static long getDiffTime(Context context){
        // Defaults to 0 when no offset has been saved.
        return getSharedPreferences(context).getLong(SERVER_TIME, 0);
    }
    //存入能量岛的activeId
    public static void saveActiveId(Context context, String activeId){
        getSpEditor(context).putString(ACTIVE_ID, activeId).apply();
    }

    //获取能量岛的activeId
    public static String getActiveId(Context context){
        return getSharedPreferences(context).getString(ACTIVE_ID, "");
    }


    // 存入需要的 json
    public static void saveNeedActivejson(Context context, String json){
        getSpEditor(context).putString(NEED_ACTIVE_JSON, json).apply();
    }

    // 获取需要的 json
    public static String getNeedActiveJson(Context context){
        return getSharedPreferences(context).getString(NEED_ACTIVE_JSON, "");
    }

    // 清除需要的 json
    public static void clearActiveJson(Context context){
        // Removes the key rather than writing an empty string; getNeedActiveJson then returns its
        // "" default, so callers see the same result either way.
        getSpEditor(context).remove(NEED_ACTIVE_JSON).apply();
    }
}
