/*
 * Keeps the signed-in user's profile, VIP data, sign-in data, a live-anchor profile, several
 * on/off settings and live chat ids in one private SharedPreferences file, and the bottom tab
 * bar's icons and colours in a second file. Save methods copy fields from bean objects through an
 * Editor. Get methods build a new bean from the stored keys. The generic update, query and delete
 * helpers work on any key of the user file. The static USER field is read once at class load
 * through CrafterApplication.getContext(); the two-argument saveUserInfo replaces it and clear
 * sets it to null, while the other writers leave it unchanged. Predicates such as userHasLogin,
 * isUserSelf and isVip are computed from stored values, and saveCircleCate passes circle
 * categories to a service.
 */
package com.selbemex.crafter.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.selbemex.crafter.R;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.TabInfo;
import com.selbemex.crafter.bean.receive.AppStartInfoData;
import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.bean.receive.UserInfoBeanData;
import com.selbemex.crafter.common.constants.SgkVipType;
import com.selbemex.crafter.homepage.bean.HJLiveAnchorInfo;
import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.services.SgqCateSynSaveService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**说明：用户信息保存工具类
 */
public class SgkUserInfoUtil {

    /**
     * The string values, not the constant names, are the keys stored on the device. Changing a
     * value such as "cirlce_seller" would leave earlier saved data under the old key, where
     * nothing reads it. SHARED_NAME and SHARED_TAB_INFO name the two preference files; every other
     * constant names an entry inside one of them.
     */
    public interface Parametres{
        String SHARED_NAME = "user_info";/*存放用户信息文件SharedPreferences名字*/
        /**
         * Default for every string read in this class when a key is missing. The get methods test
         * for it with TextUtils.isEmpty to decide whether a group of values was ever saved.
         */
        String VALUE_DEF = "";/*默认参数*/
        String OPEN_TYPE = "opentype";/*opentype*/
        String UID = "uid";/*UID*/
        String UNAME = "uname";/*昵称*/
        String AVATAR = "avatar";/*头像*/
        String PHONE_MOB = "phone_mob";/*手机*/
        String REAL_NAME = "real_name";/*真实姓名*/
        String OPENIM_ID = "openIm_id";/*openIm_id*/
        String OPENIM_PASSWORD = "openIm_password";/*openIm_password*/
        String DESC = "desc";/*简介*/
        String GENDER = "gender";/*性别*/
        /**
         * Stored with putLong and read with getLong, unlike most profile keys. Reading it through
         * query, which calls getString, would throw ClassCastException.
         */
        String COUNT = "count";/*数量*/
        String AT = "at";/*@*/
        String COMMENT = "comment";/*评论*/
        String PM = "pm";/*私信*/
        String PM_NEW = "pm_new";
        String REPLAY = "replay";
        String CIRCLE = "circle";
        String REGION = "region";/*地区*/
        String HAND_DAREN = "hand_daren"; /*达人认证...等级*/
        String HAND_TEACHER = "hand_teacher";/*讲师认证...等级*/
        String LEVEL = "level";/*等级*/
        String SCORE = "score";
        String NEXT_LEVEL_SCORE = "next_level_score";
        String BUSINESS = "business";
        String FANS ="fans";//粉丝数
        String FOLLOWS ="follow";//关注人数
        String BACKGROUND="background";//个人中心背景图片
        /**
         * saveUserInfo writes this key, but getUserInfo does not copy it into the bean.
         * isUserAdmin reads it directly with query and compares it with "1".
         */
        String IS_GUANFANG_MANAGER="is_guanfang_manager";//是否为管理员
        String TB_URL="tb_url";//淘宝店铺地址
        String BIRTHDAY="birthday";//生日
        String SGKIM_ID = "sgkIm_id";//IM信息id
        String SGKIM_TOKEN = "sgkIm_token";//IM token
        String CIRLCE_SELLER = "cirlce_seller";//圈子店铺
        String CIRCLE_SALE_END_TIME="circle_sale_end_time";//圈子VIP加急手工服务到期时间
        /**
         * Kept as a string rather than a boolean; getIMIsProtection returns "off" when nothing has
         * been saved.
         */
        String IM_PROTECTION="im_protection";//开启IM消息保护设置
        String PUSH_SWITCH = "push_switch";//消息通知开关
        /**
         * Boolean flag written by saveFirstCateSelectStatus; it reads back false until saved.
         */
        String FIRST_SELECT_SGQ_CATE_IS_SHOWED= "first_select_sgq_cate_is_showed";//圈子首次加入分类红点
        /**
         * Boolean flag; getFeedBackBugStatus reads it with a default of true, so a fresh install
         * or a cleared file counts as switched on.
         */
        String SHARK_IT_OFF_SWITCH = "shark_it_off_switch";//摇一摇开关

        /**
         * VIP_TYPE and VIP_DEADLINE act as a pair: getUserVipInfo copies them out only when both
         * are non-empty.
         */
        String VIP_TYPE = "vip_type";
        String VIP_DEADLINE = "vip_deadline";

        /**************会静直播***********/
        String HJ_ANCHOR_ID = "hj_anchor_id";//会静直播ID
        /**
         * Together with HJ_ANCHOR_ID, this is one of the two keys getHJAuthorInfo requires before
         * it copies any anchor field.
         */
        String HJ_SGK_UID = "hj_sgk_uid";//会静会员id
        String HJ_ANCHOR_AVATAR = "hj_anchor_avatar";//会静会员头像
        String HJ_ANCHOR_ISEXPERT = "hj_anchor_isexpert";//会静会员是否为专家
        String HJ_ANCHOR_NICKNAME = "hj_anchor_nickname";//会静会员和昵称
        String HJ_ANCHOR_VIPTYPE = "hj_anchor_viptype";//	会静会员类型
        String HJ_ANCHOR_FANSCOUNT = "hj_anchor_fanscount";//	会静会员粉丝数
        String HJ_ANCHOR_FOLLOWCOUNT = "hj_anchor_followcount";//会静会员关注数
        String HJ_ANCHOR_SIGN= "hj_anchor_sign";//个性签名
        String HJ_ANCHOR_CIRCLECOUNT = "hj_anchor_circlecount";//	圈子热度
        String HJ_ANCHOR_COURSECOUNT = "hj_anchor_coursecount";//	课程热度
        String HJ_ANCHOR_VIDEOCOUNT = "hj_anchor_videocount";//教程视频热度
        String HJ_ANCHOR_SHOPLINK = "hj_anchor_shoplink";//店铺地址

        /*******************用户签到************************/
        String SIGNIN_LAST_SIGNIN_DATE = "last_signin_date";
        /**
         * The only sign-in key stored as a long. isSginToday passes its value to
         * DateUtils.isToday, and it reads back as 0 when never saved.
         */
        String SIGNIN_LAST_SIGNIN_TIME = "last_signin_time";
        String SIGNIN_NUM = "signIn_num";
        String SIGNIN_TOMORROW_SCORE = "tomorrow_score";
        String SIGNIN_ADD_SCORE = "add_score";


        /**
         * Names a separate preferences file, not a key. Because of this, clear() on the user file
         * leaves the tab bar's look untouched.
         */
        String SHARED_TAB_INFO = "shared_tab_info";//存放首页下面TAB信息
        /**
         * TAB_ICON_0_NORMAL serves as the presence marker for the whole tab group: getTabInfo and
         * removeTabInfo act only when it is non-empty.
         */
        String TAB_ICON_0_NORMAL = "tab_icon_0_normal";//首页未选中图标
        String TAB_ICON_0_SELECT = "tab_icon_0_select";//首页选中图标
        String TAB_ICON_1_NORMAL = "tab_icon_1_normal";//课程未选中图标
        String TAB_ICON_1_SELECT = "tab_icon_1_select";//课程选中图标
        String TAB_ICON_2_NORMAL = "tab_icon_2_normal";//圈子未选中图标
        String TAB_ICON_2_SELECT = "tab_icon_2_select";//圈子选中图标
        String TAB_ICON_3_NORMAL = "tab_icon_3_normal";//市场未选中图标
        String TAB_ICON_3_SELECT = "tab_icon_3_select";//市场选中图标
        String TAB_ICON_4_NORMAL = "tab_icon_4_normal";//我的未选中图标
        String TAB_ICON_4_SELECT = "tab_icon_4_select";//我的选中图标
        String TAB_BACKGROUND_PIC = "tab_background_pic";//背景图
        String TAB_BACKGROUND_COLOR = "tab_background_color";//背景色
        String TAB_TEXT_COLOR_DEFAULT = "tab_text_color_default";//字体默认色
        String TAB_TEXT_COLOR_SELECT = "tab_text_color_select";//字体选中色

        /*动态详情页是否完整显示*/
        String DYNAMIC_STATE = "dynamic_state";
    }

    /**
     * Levels arrive as decimal strings and are compared with equals, so a value such as "01" or "
     * 1" matches none of these.
     */
    interface USER_LEVEL{
        String USER_LEVEL_ONE = "1";
        String USER_LEVEL_TWO = "2";
        String USER_LEVEL_THREE = "3";
        String USER_LEVEL_FOUR = "4";
        String USER_LEVEL_FIVE = "5";
        String USER_LEVEL_SIX = "6";
        String USER_LEVEL_SEVEN = "7";
        String USER_LEVEL_EIGHT = "8";
        String USER_LEVEL_NINE = "9";
        String USER_LEVEL_TEN = "10";
    }

    /**
     * getUserSignInInfo always returns a new bean, so this null check always passes. If no sign-in
     * time was ever saved, the stored long defaults to 0, and 0 is what DateUtils.isToday
     * receives.
     */
    public static boolean isSginToday(Context mContext){
        BeanSignInInfo beanSignInInfo = getUserSignInInfo(mContext);
        boolean isSignToday = false;
        if(beanSignInInfo!= null){
            isSignToday = DateUtils.isToday(beanSignInInfo.getLast_signin_time());
        }
        return isSignToday;
    }

    /**
     * Tab data lives in its own file, so user logout and tab configuration never affect each
     * other.
     */
    private static SharedPreferences getTabInfoShared(Context context){
        return context.getSharedPreferences(Parametres.SHARED_TAB_INFO, Context.MODE_PRIVATE);
    }

    /**
     * Each call opens a new Editor; its changes reach storage only when that same Editor is
     * committed or applied.
     */
    private static SharedPreferences.Editor getTabInfoEditor(Context context){
        return getTabInfoShared(context).edit();
    }

    /**
     * Always returns a new TabInfo, never null. If the home tab's normal icon is empty or missing,
     * the bean is returned as constructed. Otherwise each stored string is copied in, and any
     * missing one comes back as VALUE_DEF.
     */
    public static TabInfo getTabInfo(Context context){
        SharedPreferences sharedPreferences = getTabInfoShared(context);
        TabInfo tabInfo = new TabInfo();
        String tab_icon_0_normal = sharedPreferences.getString(Parametres.TAB_ICON_0_NORMAL,Parametres.VALUE_DEF);
        // The empty branch is the "not configured" case; no other tab key is read.
        if(TextUtils.isEmpty(tab_icon_0_normal)){
        }else{
            tabInfo.setIcon_0_normal(sharedPreferences.getString(Parametres.TAB_ICON_0_NORMAL, Parametres.VALUE_DEF));
            tabInfo.setIcon_0_select(sharedPreferences.getString(Parametres.TAB_ICON_0_SELECT, Parametres.VALUE_DEF));

            tabInfo.setIcon_1_normal(sharedPreferences.getString(Parametres.TAB_ICON_1_NORMAL, Parametres.VALUE_DEF));
            tabInfo.setIcon_1_select(sharedPreferences.getString(Parametres.TAB_ICON_1_SELECT, Parametres.VALUE_DEF));

            tabInfo.setIcon_2_normal(sharedPreferences.getString(Parametres.TAB_ICON_2_NORMAL, Parametres.VALUE_DEF));
            tabInfo.setIcon_2_select(sharedPreferences.getString(Parametres.TAB_ICON_2_SELECT, Parametres.VALUE_DEF));

            tabInfo.setIcon_3_normal(sharedPreferences.getString(Parametres.TAB_ICON_3_NORMAL, Parametres.VALUE_DEF));
            tabInfo.setIcon_3_select(sharedPreferences.getString(Parametres.TAB_ICON_3_SELECT, Parametres.VALUE_DEF));

            tabInfo.setBackground_pic(sharedPreferences.getString(Parametres.TAB_BACKGROUND_PIC,Parametres.VALUE_DEF));
            tabInfo.setBackground_color(sharedPreferences.getString(Parametres.TAB_BACKGROUND_COLOR,Parametres.VALUE_DEF));

            tabInfo.setTextColor_default(sharedPreferences.getString(Parametres.TAB_TEXT_COLOR_DEFAULT,Parametres.VALUE_DEF));
            tabInfo.setTextColor_select(sharedPreferences.getString(Parametres.TAB_TEXT_COLOR_SELECT,Parametres.VALUE_DEF));

        }
        return tabInfo;
    }
    /**
     * getTabInfo is called only to test the home tab's normal icon. If that icon was never saved,
     * nothing is removed, even when other tab keys exist, and the Editor is dropped without being
     * committed.
     */
    public static void removeTabInfo(Context context){
        SharedPreferences.Editor tabInfoEditor = getTabInfoEditor(context);
        TabInfo tabInfo = getTabInfo(context);
        if(tabInfo!=null && !TextUtils.isEmpty(tabInfo.getIcon_0_normal())){
            tabInfoEditor.remove(Parametres.TAB_ICON_0_NORMAL);
            tabInfoEditor.remove(Parametres.TAB_ICON_0_SELECT);
            tabInfoEditor.remove(Parametres.TAB_ICON_1_NORMAL);
            tabInfoEditor.remove(Parametres.TAB_ICON_1_SELECT);
            tabInfoEditor.remove(Parametres.TAB_ICON_2_NORMAL);
            tabInfoEditor.remove(Parametres.TAB_ICON_2_SELECT);
            tabInfoEditor.remove(Parametres.TAB_ICON_3_NORMAL);
            tabInfoEditor.remove(Parametres.TAB_ICON_3_SELECT);
            tabInfoEditor.remove(Parametres.TAB_ICON_4_NORMAL);
            tabInfoEditor.remove(Parametres.TAB_ICON_4_SELECT);

            tabInfoEditor.remove(Parametres.TAB_BACKGROUND_PIC);
            tabInfoEditor.remove(Parametres.TAB_BACKGROUND_COLOR);
            tabInfoEditor.remove(Parametres.TAB_TEXT_COLOR_DEFAULT);
            tabInfoEditor.remove(Parametres.TAB_TEXT_COLOR_SELECT);

            // commit writes synchronously and returns only after the file has been updated. By
            // contrast, delete and clear use apply.
            tabInfoEditor.commit();

        }

    }

    /**
     * A null bean is ignored. All ten icon URLs are written on every call, and getIcon() and each
     * tab's sub-object are dereferenced without checks, so a null among them throws
     * NullPointerException before anything is committed.
     */
    public static void saveTabInfo(Context context, AppStartInfoData.BottomNavigationBean bottomNavigationBean){
        if(null == bottomNavigationBean){
            return;
        }
        SharedPreferences.Editor tabInfoEditor = getTabInfoEditor(context);

            tabInfoEditor.putString(Parametres.TAB_ICON_0_NORMAL,bottomNavigationBean.getIcon().getHomepage().getNormal());
            tabInfoEditor.putString(Parametres.TAB_ICON_0_SELECT, bottomNavigationBean.getIcon().getHomepage().getSelected());
            tabInfoEditor.putString(Parametres.TAB_ICON_1_NORMAL, bottomNavigationBean.getIcon().getCourse().getNormal());
            tabInfoEditor.putString(Parametres.TAB_ICON_1_SELECT, bottomNavigationBean.getIcon().getCourse().getSelected());
            tabInfoEditor.putString(Parametres.TAB_ICON_2_NORMAL, bottomNavigationBean.getIcon().getCircle().getNormal());
            tabInfoEditor.putString(Parametres.TAB_ICON_2_SELECT, bottomNavigationBean.getIcon().getCircle().getSelected());
            tabInfoEditor.putString(Parametres.TAB_ICON_3_NORMAL, bottomNavigationBean.getIcon().getMarket().getNormal());
            tabInfoEditor.putString(Parametres.TAB_ICON_3_SELECT, bottomNavigationBean.getIcon().getMarket().getSelected());
            tabInfoEditor.putString(Parametres.TAB_ICON_4_NORMAL, bottomNavigationBean.getIcon().getTabmy().getNormal());
            tabInfoEditor.putString(Parametres.TAB_ICON_4_SELECT, bottomNavigationBean.getIcon().getTabmy().getSelected());
        // Background and text colours are optional. A null group, or an empty value inside one, is
        // skipped. That leaves any colour saved earlier in place rather than clearing it: if an
        // earlier colour was saved and the new background has an empty color, the earlier colour
        // is still returned by getTabInfo.
        if(bottomNavigationBean.getBackground()!=null){
            if(!TextUtils.isEmpty(bottomNavigationBean.getBackground().getPic())){
                tabInfoEditor.putString(Parametres.TAB_BACKGROUND_PIC,bottomNavigationBean.getBackground().getPic());
            }
            if(!TextUtils.isEmpty(bottomNavigationBean.getBackground().getColor())){
                tabInfoEditor.putString(Parametres.TAB_BACKGROUND_COLOR,bottomNavigationBean.getBackground().getColor());
            }
        }
        if(bottomNavigationBean.getTextColor()!=null){
            if(!TextUtils.isEmpty(bottomNavigationBean.getTextColor().getColor())){
                tabInfoEditor.putString(Parametres.TAB_TEXT_COLOR_DEFAULT,bottomNavigationBean.getTextColor().getColor());
            }
            if(!TextUtils.isEmpty(bottomNavigationBean.getTextColor().getSelectColor())){
                tabInfoEditor.putString(Parametres.TAB_TEXT_COLOR_SELECT,bottomNavigationBean.getTextColor().getSelectColor());
            }
        }
        tabInfoEditor.commit();
    }


    /**
     * The anchor fields go into the user file, not a file of their own, so clear() erases them
     * along with the profile. Each getter result is stored as is; per SharedPreferences, putString
     * with null removes that key.
     */
    public static void saveHJAuthorInfo(Context context, HJLiveAnchorInfo hjLiveAnchorInfo){
        if(hjLiveAnchorInfo ==null){
            return;
        }
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putString(Parametres.HJ_ANCHOR_ID, hjLiveAnchorInfo.getHjId());
        editor.putString(Parametres.HJ_SGK_UID, hjLiveAnchorInfo.getUid());
        editor.putString(Parametres.HJ_ANCHOR_AVATAR, hjLiveAnchorInfo.getAvatar());
        editor.putString(Parametres.HJ_ANCHOR_ISEXPERT, hjLiveAnchorInfo.getIsExpert());
        editor.putString(Parametres.HJ_ANCHOR_NICKNAME, hjLiveAnchorInfo.getNickName());
        editor.putString(Parametres.HJ_ANCHOR_VIPTYPE, hjLiveAnchorInfo.getVipType());
        editor.putString(Parametres.HJ_ANCHOR_FANSCOUNT, hjLiveAnchorInfo.getFansCount());
        editor.putString(Parametres.HJ_ANCHOR_FOLLOWCOUNT, hjLiveAnchorInfo.getFollowCount());
        editor.putString(Parametres.HJ_ANCHOR_SIGN, hjLiveAnchorInfo.getSign());
        editor.putString(Parametres.HJ_ANCHOR_CIRCLECOUNT, hjLiveAnchorInfo.getCircleCount());
        editor.putString(Parametres.HJ_ANCHOR_COURSECOUNT, hjLiveAnchorInfo.getCourseCount());
        editor.putString(Parametres.HJ_ANCHOR_VIDEOCOUNT, hjLiveAnchorInfo.getVideoCount());
        editor.putString(Parametres.HJ_ANCHOR_SHOPLINK, hjLiveAnchorInfo.getShopLink());
        editor.commit();
    }
    /**
     * Always returns a new bean. It is filled only when both the anchor id and the uid are
     * non-empty. For example, a saved id with an empty uid yields a bean with no fields set.
     */
    public static HJLiveAnchorInfo getHJAuthorInfo(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        HJLiveAnchorInfo hjLiveAnchorInfo = new HJLiveAnchorInfo();
        String hjId = sharedPreferences.getString(Parametres.HJ_ANCHOR_ID, Parametres.VALUE_DEF);
        String hjUid = sharedPreferences.getString(Parametres.HJ_SGK_UID, Parametres.VALUE_DEF);
        // Both stored values are tested here, then read again below, so the gate and the copied
        // values come from the same file.
        if(TextUtils.isEmpty(hjId)||TextUtils.isEmpty(hjUid)){

        }else{
            hjLiveAnchorInfo.setHjId(sharedPreferences.getString(Parametres.HJ_ANCHOR_ID,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setUid(sharedPreferences.getString(Parametres.HJ_SGK_UID,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setAvatar(sharedPreferences.getString(Parametres.HJ_ANCHOR_AVATAR,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setIsExpert(sharedPreferences.getString(Parametres.HJ_ANCHOR_ISEXPERT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setNickName(sharedPreferences.getString(Parametres.HJ_ANCHOR_NICKNAME,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setVipType(sharedPreferences.getString(Parametres.HJ_ANCHOR_VIPTYPE,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setFansCount(sharedPreferences.getString(Parametres.HJ_ANCHOR_FANSCOUNT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setFollowCount(sharedPreferences.getString(Parametres.HJ_ANCHOR_FOLLOWCOUNT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setSign(sharedPreferences.getString(Parametres.HJ_ANCHOR_SIGN,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setCircleCount(sharedPreferences.getString(Parametres.HJ_ANCHOR_CIRCLECOUNT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setCourseCount(sharedPreferences.getString(Parametres.HJ_ANCHOR_COURSECOUNT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setVideoCount(sharedPreferences.getString(Parametres.HJ_ANCHOR_VIDEOCOUNT,Parametres.VALUE_DEF));
            hjLiveAnchorInfo.setShopLink(sharedPreferences.getString(Parametres.HJ_ANCHOR_SHOPLINK,Parametres.VALUE_DEF));

        }
        return hjLiveAnchorInfo;
    }

    /**
     * The uid check succeeds only when getHJAuthorInfo found both the id and the uid. Otherwise
     * the Editor opened above is discarded and nothing changes.
     */
    public static void removeHJAuthorInfo(Context context){
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        HJLiveAnchorInfo hjLiveAnchorInfo = getHJAuthorInfo(context);
        if(hjLiveAnchorInfo!= null && !TextUtils.isEmpty(hjLiveAnchorInfo.getUid())){
            editor.remove(Parametres.HJ_ANCHOR_ID);
            editor.remove(Parametres.HJ_ANCHOR_AVATAR);
            editor.remove(Parametres.HJ_ANCHOR_ISEXPERT);
            editor.remove(Parametres.HJ_ANCHOR_NICKNAME);
            editor.remove(Parametres.HJ_ANCHOR_VIPTYPE);
            editor.remove(Parametres.HJ_ANCHOR_FANSCOUNT);
            editor.remove(Parametres.HJ_ANCHOR_FOLLOWCOUNT);
            editor.remove(Parametres.HJ_ANCHOR_SIGN);
            editor.remove(Parametres.HJ_ANCHOR_CIRCLECOUNT);
            editor.remove(Parametres.HJ_ANCHOR_COURSECOUNT);
            editor.remove(Parametres.HJ_ANCHOR_VIDEOCOUNT);
            editor.remove(Parametres.HJ_ANCHOR_SHOPLINK);
            editor.commit();
        }
    }

    /**
     * This overload writes both values without checking them, so null or empty values overwrite
     * what was stored. The string overload below, by contrast, refuses to save unless both are
     * non-empty.
     */
    public static void saveUserVipInfo(Context context, BeanVipInfo beanVipInfo){
        if(null == beanVipInfo){
            return;
        }
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putString(Parametres.VIP_TYPE, beanVipInfo.getVip_type());
        editor.putString(Parametres.VIP_DEADLINE, beanVipInfo.getFormatTime());
        editor.commit();
    }

    /**
     * Returns without writing if either value is null or empty, so a partial update never leaves
     * one half of the pair changed.
     */
    public static void saveUserVipInfo(Context context, String vip_type, String vip_deadline){
        if(TextUtils.isEmpty(vip_type)||TextUtils.isEmpty(vip_deadline)){
            return;
        }
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putString(Parametres.VIP_TYPE, vip_type);
        editor.putString(Parametres.VIP_DEADLINE, vip_deadline);
        editor.commit();
    }
    /**
     * getUserVipInfo is called twice, and each call is a fresh read. Its type is non-empty only
     * when both the type and the deadline were saved, so a lone saved type is never removed here.
     */
    public static void removeUserVipInfo(Context context){
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        if(getUserVipInfo(context)!= null && !TextUtils.isEmpty(getUserVipInfo(context).getVip_type())){
            editor.remove(Parametres.VIP_TYPE);
            editor.remove(Parametres.VIP_DEADLINE);
            editor.commit();
        }
    }

    /**
     * Returns a new bean in every case. Both fields are copied only when both are stored; with
     * just one saved, the bean is returned as constructed.
     */
    public static BeanVipInfo getUserVipInfo(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        BeanVipInfo beanVipInfo = new BeanVipInfo();
        String vip_type = sharedPreferences.getString(Parametres.VIP_TYPE, Parametres.VALUE_DEF);
        String vip_deadline = sharedPreferences.getString(Parametres.VIP_DEADLINE, Parametres.VALUE_DEF);
        if(TextUtils.isEmpty(vip_type)||TextUtils.isEmpty(vip_deadline)){
        }else{
            beanVipInfo.setVip_type(sharedPreferences.getString(Parametres.VIP_TYPE,Parametres.VALUE_DEF));
            beanVipInfo.setFormatTime(sharedPreferences.getString(Parametres.VIP_DEADLINE,Parametres.VALUE_DEF));
        }
        return beanVipInfo;
    }

    /**
     * A null bean is ignored. The sign-in count is written only when non-empty, so an empty count
     * keeps the previous one. The other fields are always overwritten, and the time is stored with
     * putLong to match getUserSignInInfo.
     */
    public static void saveUserSginInInfo(Context context, BeanSignInInfo beanSignInInfo){
        if(null == beanSignInInfo){
            return;
        }
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putString(Parametres.SIGNIN_LAST_SIGNIN_DATE, beanSignInInfo.getLast_signin_date());
        editor.putLong(Parametres.SIGNIN_LAST_SIGNIN_TIME, beanSignInInfo.getLast_signin_time());
        if(!TextUtils.isEmpty(beanSignInInfo.getSignIn_num())){
            editor.putString(Parametres.SIGNIN_NUM, beanSignInInfo.getSignIn_num());
        }
        editor.putString(Parametres.SIGNIN_TOMORROW_SCORE,beanSignInInfo.getTomorrow_score());
        editor.putString(Parametres.SIGNIN_ADD_SCORE, beanSignInInfo.getAdd_score());
        editor.commit();
    }

    /**
     * Unlike the VIP and anchor readers, this has no presence gate: it always returns a bean whose
     * strings default to VALUE_DEF and whose time defaults to 0.
     */
    public static BeanSignInInfo getUserSignInInfo(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        BeanSignInInfo beanSignInInfo = new BeanSignInInfo();
        beanSignInInfo.setAdd_score(sharedPreferences.getString(Parametres.SIGNIN_ADD_SCORE, Parametres.VALUE_DEF));
        beanSignInInfo.setLast_signin_date(sharedPreferences.getString(Parametres.SIGNIN_LAST_SIGNIN_DATE,Parametres.VALUE_DEF));
        beanSignInInfo.setLast_signin_time(sharedPreferences.getLong(Parametres.SIGNIN_LAST_SIGNIN_TIME, 0));
        beanSignInInfo.setSignIn_num(sharedPreferences.getString(Parametres.SIGNIN_NUM, Parametres.VALUE_DEF));
        beanSignInInfo.setTomorrow_score(sharedPreferences.getString(Parametres.SIGNIN_TOMORROW_SCORE,Parametres.VALUE_DEF));
        return beanSignInInfo;
    }

    /**
     * Copies every profile key on its own, with defaults, and never returns null. It does not read
     * the VIP, anchor, sign-in or manager keys, which have their own accessors or are queried
     * directly.
     */
    public static UserInfoBeanData getUserInfo(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);

        UserInfoBeanData bean = new UserInfoBeanData();
        bean.setOpentype(sharedPreferences.getString(Parametres.OPEN_TYPE, Parametres.VALUE_DEF));
        bean.setUid(sharedPreferences.getString(Parametres.UID, Parametres.VALUE_DEF));
        bean.setIs_circle_seller(sharedPreferences.getString(Parametres.CIRLCE_SELLER,Parametres.VALUE_DEF));
        bean.setCircle_sale_end_time(sharedPreferences.getString(Parametres.CIRCLE_SALE_END_TIME, Parametres.VALUE_DEF));
        bean.setPhone_mob(sharedPreferences.getString(Parametres.PHONE_MOB,Parametres.VALUE_DEF));
        bean.setUname(sharedPreferences.getString(Parametres.UNAME, Parametres.VALUE_DEF));
        bean.setAvatar(sharedPreferences.getString(Parametres.AVATAR, Parametres.VALUE_DEF));
        bean.setOpenIm_id(sharedPreferences.getString(Parametres.OPENIM_ID, Parametres.VALUE_DEF));
        bean.setOpenIm_password(sharedPreferences.getString(Parametres.OPENIM_PASSWORD, Parametres.VALUE_DEF));
        bean.setIm_id(sharedPreferences.getString(Parametres.SGKIM_ID, Parametres.VALUE_DEF));
        bean.setIm_token(sharedPreferences.getString(Parametres.SGKIM_TOKEN, Parametres.VALUE_DEF));
        bean.setDesc(sharedPreferences.getString(Parametres.DESC, Parametres.VALUE_DEF));
        bean.setGender(sharedPreferences.getString(Parametres.GENDER, Parametres.VALUE_DEF));
        bean.setCount(sharedPreferences.getLong(Parametres.COUNT, 0));
        bean.setAt(sharedPreferences.getString(Parametres.AT, Parametres.VALUE_DEF));
        bean.setComment(sharedPreferences.getString(Parametres.COMMENT, Parametres.VALUE_DEF));
        bean.setReplay(sharedPreferences.getString(Parametres.REPLAY, Parametres.VALUE_DEF));
        bean.setCircle(sharedPreferences.getString(Parametres.CIRCLE, Parametres.VALUE_DEF));
        bean.setRegion(sharedPreferences.getString(Parametres.REGION, Parametres.VALUE_DEF));
        bean.setHand_daren(sharedPreferences.getString(Parametres.HAND_DAREN, Parametres.VALUE_DEF));
        bean.setHand_teacher(sharedPreferences.getString(Parametres.HAND_TEACHER, Parametres.VALUE_DEF));
        bean.setLevel(sharedPreferences.getString(Parametres.LEVEL, Parametres.VALUE_DEF));
        bean.setScore(sharedPreferences.getString(Parametres.SCORE, Parametres.VALUE_DEF));
        bean.setNext_level_score(sharedPreferences.getString(Parametres.NEXT_LEVEL_SCORE,Parametres.VALUE_DEF));
        bean.setBusiness(sharedPreferences.getString(Parametres.BUSINESS, Parametres.VALUE_DEF));
        bean.setFen(sharedPreferences.getString(Parametres.FANS, Parametres.VALUE_DEF));
        bean.setGuan(sharedPreferences.getString(Parametres.FOLLOWS, Parametres.VALUE_DEF));
        bean.setBackground(sharedPreferences.getString(Parametres.BACKGROUND, Parametres.VALUE_DEF));
        bean.setTb_url(sharedPreferences.getString(Parametres.TB_URL, Parametres.VALUE_DEF));
        bean.setBirthday(sharedPreferences.getString(Parametres.BIRTHDAY, Parametres.VALUE_DEF));
        return bean;
    }


    /**
     * 当前用户信息
     */
    public static UserInfoBeanData USER = getUserInfo(CrafterApplication.getContext());

    /**
     * After writing, USER points at the caller's bean object itself, so later changes to that bean
     * are seen through USER. A null bean writes nothing, but USER still becomes null.
     */
    public static void saveUserInfo(Context context, UserInfoBeanData bean) {
        saveUserInfo(context, bean, false);
        USER = bean;
    }

    /**
     * 保存用户信息
     * 保存用第三方登陆数据
     * @param context
     */
    public static void saveUserInfo(Context context, UserInfoBeanData bean, boolean isThirdPartyLogin2Change) {
        // A null bean stops the method before the avatar cache or the file is touched. With
        // isThirdPartyLogin2Change true, the stored OPEN_TYPE is kept and only the other fields
        // are replaced. This overload does not update USER.
        if(bean == null){
            return ;
        }

        /*清除旧头像的图片缓存*/
        String oldUserAvatar = query(context, Parametres.AVATAR);
        // The old avatar URL must be read before AVATAR is overwritten below; otherwise the new
        // URL would be passed to ImageLoadUtil.removeImg instead.
        ImageLoadUtil.removeImg(oldUserAvatar, context);
        //取出用户信息编辑器
        SharedPreferences.Editor editor = getUserInfoEditor(context);

        //保存用户信息
        if(!isThirdPartyLogin2Change)
            editor.putString(Parametres.OPEN_TYPE, bean.getOpentype());
        editor.putString(Parametres.UID, bean.getUid());
        editor.putString(Parametres.CIRLCE_SELLER, bean.getIs_circle_seller());
        editor.putString(Parametres.CIRCLE_SALE_END_TIME, bean.getCircle_sale_end_time());
        editor.putString(Parametres.PHONE_MOB, bean.getPhone_mob());
        editor.putString(Parametres.UNAME, bean.getUname());
        editor.putString(Parametres.AVATAR, bean.getAvatar());
        editor.putString(Parametres.DESC, bean.getDesc());
        editor.putString(Parametres.GENDER, bean.getGender());
        editor.putString(Parametres.REGION, bean.getRegion());
        editor.putString(Parametres.BUSINESS, bean.getBusiness());
        editor.putString(Parametres.IS_GUANFANG_MANAGER,bean.getIs_guanfang_manager());
        editor.putString(Parametres.FANS, bean.getFen());
        editor.putString(Parametres.FOLLOWS, bean.getGuan());
        editor.putString(Parametres.BACKGROUND, bean.getBackground());
        editor.putString(Parametres.BIRTHDAY, bean.getBirthday());
        editor.putString(Parametres.SGKIM_ID, bean.getIm_id());
        editor.putString(Parametres.SGKIM_TOKEN, bean.getIm_token());

        editor.putString(Parametres.OPENIM_ID, bean.getOpenIm_id());
        editor.putString(Parametres.OPENIM_PASSWORD, bean.getOpenIm_password());
        // Stored with putLong to match the getLong in getUserInfo; every other field here is a
        // string.
        editor.putLong(Parametres.COUNT, bean.getCount());
        editor.putString(Parametres.AT, bean.getAt());
        editor.putString(Parametres.COMMENT, bean.getComment());
        editor.putString(Parametres.REPLAY,bean.getReplay());
        editor.putString(Parametres.CIRCLE, bean.getCircle());
        editor.putString(Parametres.HAND_TEACHER, bean.getHand_teacher());
        editor.putString(Parametres.HAND_DAREN, bean.getHand_daren());
        editor.putString(Parametres.LEVEL, bean.getLevel());
        editor.putString(Parametres.SCORE, bean.getScore());
        editor.putString(Parametres.NEXT_LEVEL_SCORE, bean.getNext_level_score());
        //提交保存信息


        editor.commit();

        bean.getCount();
    }

    /**
     * 保存用户信息
     * @param context
     */
    public static void saveUserHomeInfo(Context context, UserInfoBeanData bean) {
        // A null bean is ignored. Only a subset of the profile is replaced: OPEN_TYPE, BUSINESS,
        // BIRTHDAY, IS_GUANFANG_MANAGER, COUNT, AT, COMMENT, REPLAY and CIRCLE keep their stored
        // values, while TB_URL, which saveUserInfo does not write, is set here. USER is not
        // updated.
        if(bean == null){
            return ;
        }

        //清除旧头像的图片缓存
        String oldUserAvatar = query(context, Parametres.AVATAR);
        // The old avatar is read before the new one is written, the same order as in saveUserInfo.
        ImageLoadUtil.removeImg(oldUserAvatar, context);
        //取出用户信息编辑器
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        //保存用户信息
        editor.putString(Parametres.UID, bean.getUid());
        editor.putString(Parametres.CIRLCE_SELLER, bean.getIs_circle_seller());
        editor.putString(Parametres.CIRCLE_SALE_END_TIME, bean.getCircle_sale_end_time());
        editor.putString(Parametres.PHONE_MOB, bean.getPhone_mob());
        editor.putString(Parametres.UNAME, bean.getUname());
        editor.putString(Parametres.AVATAR, bean.getAvatar());
        editor.putString(Parametres.DESC, bean.getDesc());
        editor.putString(Parametres.GENDER, bean.getGender());
        editor.putString(Parametres.FANS, bean.getFen());
        editor.putString(Parametres.FOLLOWS, bean.getGuan());
        editor.putString(Parametres.BACKGROUND, bean.getBackground());
        editor.putString(Parametres.REGION, bean.getRegion());
        editor.putString(Parametres.HAND_TEACHER,bean.getHand_teacher());
        editor.putString(Parametres.HAND_DAREN,bean.getHand_daren());
        editor.putString(Parametres.LEVEL,bean.getLevel());
        editor.putString(Parametres.SCORE,bean.getScore());
        editor.putString(Parametres.NEXT_LEVEL_SCORE, bean.getNext_level_score());
        editor.putString(Parametres.OPENIM_ID, bean.getOpenIm_id());
        editor.putString(Parametres.OPENIM_PASSWORD, bean.getOpenIm_password());
        editor.putString(Parametres.SGKIM_ID, bean.getIm_id());
        editor.putString(Parametres.SGKIM_TOKEN, bean.getIm_token());
        // The write below uses apply, so the method returns before the change reaches disk. Later
        // reads through getSharedPreferences on the same file already see the new values.
        editor.putString(Parametres.TB_URL, bean.getTb_url());
        //提交保存信息
        editor.apply();
    }

    /**
     * 保存用户信息
     * @param context
     * @param key  Parametres
     * @param value
     */
    public static void update(Context context, String key, String value) {
        // A null or empty value is ignored, so update cannot blank a field; delete does that.
        // updateRegion and saveChatRoomId inherit this rule.
        if(TextUtils.isEmpty(value)){
            return;
        }
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putString(key, value).commit();
    }

    /**
     * 更新Boolean
     * @param context
     * @param key
     * @param value
     */
    public static void updateBol(Context context, String key, boolean value) {
        // No guard here: false is stored as a real value, which then differs from a missing key
        // only for readers whose default is true.
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putBoolean(key, value).commit();
    }
    /**
     * 更新long数据
     * @param context
     * @param key
     * @param value
     */
    public static void updateLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.putLong(key, value).commit();
    }

    /**
     * 删除用户信息
     * @param context
     * @param key Parametres
     */

    public static void delete(Context context, String key) {
        // Removes just the given key from the user file, with apply, so the removal is queued
        // rather than awaited.
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.remove(key).apply();
    }
    /**
     * Both keys live in the user file, so clear() on logout also drops the chat room id and the
     * team list.
     */
    private static final String LIVE_CHAT_ROOM_ID = "live_chat_room_id";
    private static final String LIVE_TEAMS_LIST = "live_teams_list";

    /**
     * 保存正在直播的课程的聊天群id(老师断开后可直接重连)
     */
    public static void saveChatRoomId(Context context, String chatRoomId) {
        // Passing an empty or null id leaves the previously saved id in place because update skips
        // it; use removeChatRoomId to clear it.
        update(context, LIVE_CHAT_ROOM_ID, chatRoomId);
    }

    public static String getChatRoomId(Context context) {
        return query(context, LIVE_CHAT_ROOM_ID);
    }

    public static void removeChatRoomId(Context context) {
        delete(context, LIVE_CHAT_ROOM_ID);
    }

    /**
     * 保存属于直播间的讨论组id
     */
    public static void saveLiveTeamsList(Context context, Set<String> teamIds) {
        // Copies teamIds into a new HashSet before storing, so later changes to the caller's set
        // do not reach the saved value. A null teamIds throws NullPointerException from the
        // HashSet constructor.
        getUserInfoEditor(context).putStringSet(LIVE_TEAMS_LIST, new HashSet<>(teamIds)).apply();
    }

    /**
     * 读取保存的直播间讨论组id，没有保存时为空集合
     */
    public static Set<String> getLiveTeamIds(Context context) {
        // The set returned by getStringSet must not be modified, so a copy is returned and callers
        // may change it freely. When nothing was saved, the result is a new empty set.
        return new HashSet<>(getUserInfoShared(context).getStringSet(LIVE_TEAMS_LIST, new HashSet<String>()));
    }

    /**
     * 根据key索引查找保存的数据
     * @param context
     * @param key   Parametres
     * @return
     */
    public static String query(Context context, String key) {
        // Works for any string key of the user file and returns VALUE_DEF when the key is absent.
        // A key stored as a long or boolean, such as COUNT, throws ClassCastException here.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        String string = sharedPreferences.getString(key, Parametres.VALUE_DEF);
        return string;
    }

    /**
     * 根据key索引查找boolean数据
     * @param context
     * @param key
     * @return
     */
    public static boolean queryBol(Context context, String key) {
        // Returns false for a missing key.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 查找long数据
     * @param context
     * @param key
     * @return
     */
    public static long queryLong(Context context, String key) {
        // Returns 0 for a missing key.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getLong(key, 0);
    }

    /**
     * 注销
     * @param context
     */
    public static void clear(Context context) {
        // Erases every key in the user file: profile, VIP, sign-in, anchor, switches and live ids.
        // The push and shake switches therefore read as true again, and the protection setting as
        // "off". The tab file is untouched. USER becomes null, so code reading it must handle null
        // until the two-argument saveUserInfo runs again.
        SharedPreferences.Editor editor = getUserInfoEditor(context);
        editor.clear().apply();
        USER = null;
    }

    /**
     * 用户退出登录
     * @param context
     */
    public static void userLogout(Context context){
        // Logging out is exactly clear(); nothing beyond the user file and USER is reset.
        clear(context);
    }


    /**
     * 获取有关用户信息的编辑器
     * @param context 上下文
     * @return
     */
    private static SharedPreferences.Editor getUserInfoEditor(Context context) {
        // Returns a new Editor each time, so callers that mix editors must commit each one
        // separately.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        return edit;
    }

    /**
     * 获取用户信息的SharedPreferences
     * @param context 上下文
     * @return
     */
    private static SharedPreferences getUserInfoShared(Context context) {
        // Every user-file method opens the file through this one place, so all of them share one
        // file name and mode.
        return context.getSharedPreferences(Parametres.SHARED_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isUserBusiniss(Context context){

        // True only for the exact string "true"; "True" or "1" counts as not business. Always
        // false when userHasLogin fails.
        if(userHasLogin(context)) {
            String value = query(context, Parametres.BUSINESS);
            return "true".equals(value);
        }
        return false;
    }


    /**
     * False when not logged in, when no uid is stored, or when sUserId is null, since equals(null)
     * is false. Because userHasLogin parses the uid, a non-numeric stored uid gives false even if
     * it equals sUserId.
     */
    public static boolean isUserSelf(Context context, String sUserId){
        if(userHasLogin(context)){
            String userId = query(context, Parametres.UID);
            if(TextUtils.isEmpty(userId)){
                return false;
            }else{
                return userId.equals(sUserId);
            }
        }
        return false;
    }

    /**
     * 当前用户是否为官方管理员
     * @param context
     * @param toFriendId
     * @return
     */
    public static boolean isUserAdmin(Context context, String toFriendId){
        // The flag must be exactly "1". It is written by saveUserInfo, not by saveUserHomeInfo, so
        // it reflects the last full profile save. toFriendId does not affect the result.
        if(userHasLogin(context)){
            String isAdmin = query(context, Parametres.IS_GUANFANG_MANAGER);
            return "1".equals(isAdmin);
        }else{
            return false;
        }

    }

    /**
     * A teacher is a logged-in user whose stored HAND_TEACHER is exactly "1".
     */
    public static boolean isUserTeacher(Context context){
        if(userHasLogin(context)){
            String verifyCode = query(context, Parametres.HAND_TEACHER);
            return "1".equals(verifyCode);
        }
        return false;
    }

    /**
     * 判断用户是否已经登陆成功
     */
    public static boolean userHasLogin(Context context) {
        // The uid must parse as a positive int. "123" gives true; "0" or "-5" give false. "abc" or
        // "3000000000" (beyond int range) throw NumberFormatException, which is caught, leaving id
        // at 0 and returning false.
        String userId = query(context, Parametres.UID);
        if(TextUtils.isEmpty(userId)){
            return false;
        }else{
            int id = 0;
            try {
                id = Integer.parseInt(userId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            return id > 0;
        }
    }

    /**
     * These getters are thin wrappers over query; each returns VALUE_DEF when its key was never
     * saved or after clear().
     */
    public static String getUserId(Context context) {
        return query(context, Parametres.UID);
    }

    public static String getUserName(Context context) {
        return query(context, Parametres.UNAME);
    }

    public static String getOpenId(Context context) {
        return query(context, Parametres.OPENIM_ID);
    }

    public static String getOpenPassword(Context context) {
        return query(context, Parametres.OPENIM_PASSWORD);
    }

    public static String getSgkImId(Context context) {
        return query(context, Parametres.SGKIM_ID);
    }

    public static String getSgkImToken(Context context) {
        return query(context, Parametres.SGKIM_TOKEN);
    }

    public static String getUserAvatar(Context context) {
        return query(context, Parametres.AVATAR);
    }

    /**
     * 获取用户性别
     * @return
     */
    public static String getUserGender(Context context){
        // Only the exact string "1" maps to "男"; any other value, including a missing one, maps to
        // "女".
        String gender = query(context, Parametres.GENDER);
        return "1".equals(gender)?"男":"女";
    }
    /**获取微博用户性别*/
    public static int getWeiboUserGender(String data){
        int gender = 2;
        if("m".equals(data)){
            gender = 1;
        }else if("f".equals(data)){
            gender = 0;
        }
        return gender;
    }

    /**
     * Null-tolerant: "1".equals returns false for null rather than throwing.
     */
    public static boolean checkStringIsOne(String data){
        return "1".equals(data);
    }


    /****************************************
     * level 用户等级标识：<br/>
     1,2,3,4,5,6,7,8,9,10
     ****************************************/
    public static int getUserLevelRes(String level){

        // Null or empty returns lv1, and "1" through "9" return their own drawables. Every other
        // non-empty value, including "10", "0" and "11", falls out of the chain to the final
        // return and gets lv10.
        if(!TextUtils.isEmpty(level)) {
            if (USER_LEVEL.USER_LEVEL_ONE.equals(level)) {
                return R.drawable.sgk_user_level_lv1;
            } else if (USER_LEVEL.USER_LEVEL_TWO.equals(level)) {
                return R.drawable.sgk_user_level_lv2;
            } else if (USER_LEVEL.USER_LEVEL_THREE.equals(level)) {
                return R.drawable.sgk_user_level_lv3;
            } else if (USER_LEVEL.USER_LEVEL_FOUR.equals(level)) {
                return R.drawable.sgk_user_level_lv4;
            } else if (USER_LEVEL.USER_LEVEL_FIVE.equals(level)) {
                return R.drawable.sgk_user_level_lv5;
            } else if (USER_LEVEL.USER_LEVEL_SIX.equals(level)) {
                return R.drawable.sgk_user_level_lv6;
            } else if (USER_LEVEL.USER_LEVEL_SEVEN.equals(level)) {
                return R.drawable.sgk_user_level_lv7;
            } else if (USER_LEVEL.USER_LEVEL_EIGHT.equals(level)) {
                return R.drawable.sgk_user_level_lv8;
            } else if (USER_LEVEL.USER_LEVEL_NINE.equals(level)) {
                return R.drawable.sgk_user_level_lv9;
            } else if (USER_LEVEL.USER_LEVEL_TEN.equals(level)) {

            } else {
            }
        }else{
            return R.drawable.sgk_user_level_lv1;
        }
        return R.drawable.sgk_user_level_lv10;
    }

    /**
     * The view is shown only for the exact flag "1"; null, empty or any other value hides it with
     * GONE, so it takes no layout space. A null imgVip throws NullPointerException.
     */
    public static void initDarenVip(String darenFlag, ImageView imgVip){
        if(!TextUtils.isEmpty(darenFlag)){
            if("1".equals(darenFlag)){
                imgVip.setVisibility(View.VISIBLE);
            }else{
                imgVip.setVisibility(View.GONE);
            }

        }else{
            imgVip.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @param context
     * @param region 用户地区信息
     */
    public static void updateRegion(Context context, String region){
        // Delegates to update, so an empty region is silently ignored and the old one stays.
        update(context, Parametres.REGION, region);
    }

    /**
     * 保存圈子分类和首次加入分类的标记
     * @param context
     * @param beanData
     */
    public static void saveCircleCate(Context context, UserInfoBeanData beanData){
        // The bean is saved first only when no uid is stored yet. That save goes through the
        // three-argument overload, which writes OPEN_TYPE but does not update USER.
        if(TextUtils.isEmpty(getUserId(context))){
            saveUserInfo(context, beanData, false);
        }
        //保存圈子分类
        Intent intent = new Intent(context, SgqCateSynSaveService.class);
        // Extra keys are string literals, so they must stay in step with whatever reads this
        // intent in SgqCateSynSaveService. The save type 2 is the same one the list overload
        // sends.
        intent.putExtra("cate_save_type", 2);
        intent.putExtra("select_cates", beanData.getInCircle());
        intent.putExtra("unselect_cates",beanData.getUnCircle());
        context.startService(intent);
        //保存首次加入的已加入分类的确定标记
        if(beanData.getInCircle()!=null){
            saveFirstCateSelectStatus(context, true);
        }else{
            saveFirstCateSelectStatus(context, false);
        }
    }
    /**
     * 保存已加入的分类和未加入的分类
     * @param context
     * @param cateSelectedList
     * @param cateUnSelectedList
     */
    public static void saveCircleCate(Context context, ArrayList<SgqCateInfo> cateSelectedList, ArrayList<SgqCateInfo> cateUnSelectedList){
        //保存圈子分类
        Intent intent = new Intent(context, SgqCateSynSaveService.class);
        // Unlike the bean overload, this one neither saves the profile nor changes the
        // first-selection flag; it only starts the service.
        intent.putExtra("cate_save_type", 2);
        intent.putExtra("select_cates", cateSelectedList);
        intent.putExtra("unselect_cates",cateUnSelectedList);
        context.startService(intent);
    }
    /**
     * 保存圈子留言首次加入分类的标记
     * @param context
     * @param isShowed true 已加入过分类  false 没有加入过分类（圈子tab 显示红点）
     */
    public static void saveFirstCateSelectStatus(Context context, boolean isShowed){
        // Written with commit, so the flag is on disk before the method returns.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Parametres.FIRST_SELECT_SGQ_CATE_IS_SHOWED, isShowed);
        editor.commit();
    }

    /**
     * 获取圈子留言首次加入分类的标记
     * @param context
     */
    public static boolean isFirstCateSelectShowed(Context context){
        // Reads false until saveFirstCateSelectStatus has stored a value, and again after clear().
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getBoolean(Parametres.FIRST_SELECT_SGQ_CATE_IS_SHOWED, false);
    }


    /**保存消息通知开关状态*/
    public static void savePushSwitchStatus(Context context,boolean isShowMsg){
        // Stored as a boolean and read back by getPushSwitchStatus with a default of true.
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Parametres.PUSH_SWITCH,isShowMsg);
        editor.commit();
    }

    /**
     * Returns whatever string was saved, with no check against a fixed set; "off" is returned only
     * when the key is missing.
     */
    public static String getIMIsProtection(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getString(Parametres.IM_PROTECTION,"off");
    }

    public static void saveIMIsProtection(Context context,String onOff){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Parametres.IM_PROTECTION, onOff);
        editor.commit();
    }
    /*保存吐个槽中的摇一摇开关*/
    public static void saveFeedBackBugStatus(Context context,boolean open){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Parametres.SHARK_IT_OFF_SWITCH,open);
        editor.commit();
    }

    /*获取吐个槽中的摇一摇开关*/
    public static boolean getFeedBackBugStatus(Context context){
        // Defaults to true, so the switch counts as on until the user turns it off, and again
        // after clear().
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getBoolean(Parametres.SHARK_IT_OFF_SWITCH,true);

    }

    /**
     * Defaults to true, so notifications count as on until savePushSwitchStatus stores false.
     */
    public static boolean getPushSwitchStatus(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getBoolean(Parametres.PUSH_SWITCH,true);
    }


    /**
     * Written with commit; getDynamicState reads it back with a default of false.
     */
    public static void setDynamicState(Context context,boolean show){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(Parametres.DYNAMIC_STATE,show);
        editor.commit();
    }

    public static boolean getDynamicState(Context context){
        SharedPreferences sharedPreferences = getUserInfoShared(context);
        return sharedPreferences.getBoolean(Parametres.DYNAMIC_STATE,false);
    }

    /**
     * getUserVipInfo never returns null, so the type check decides the result. It is true only
     * when the stored type equals the value of SgkVipType.Vip or SgkVipType.YearVip, and that
     * requires a non-empty deadline to be stored too. Beyond being present, the deadline's value
     * plays no part.
     */
    public static boolean isVip(Context context){
        boolean isVip = false;
        BeanVipInfo beanVipInfo = getUserVipInfo(context);
        if(beanVipInfo!=null&&(SgkVipType.Vip.getValue().equals(beanVipInfo.getVip_type())||SgkVipType.YearVip.getValue().equals(beanVipInfo.getVip_type()))){
            isVip = true;
        }
        return isVip;
    };

}
