/*
 * Static navigation helpers. Each builds an Intent for a target screen, adds any extras it needs,
 * and starts it through startActivityNormal or startActivityForResultNormal. Both of those go up
 * the getParent chain to the outermost Activity and request the system
 * slide-in-left/slide-out-right transition there before starting. So a screen opened from an
 * embedded child Activity is launched by its host, and for the editing screens that return a
 * result, the result goes to that host's onActivityResult. Screen-specific data travels as string
 * extras under fixed keys that the target Activity has to read back by the same names.
 */
package com.selbemex.crafter.manager;

import android.app.Activity;
import android.content.Intent;

import com.selbemex.crafter.activity.ActivityAboutUs;
import com.selbemex.crafter.activity.ActivityCourseCommentList;
import com.selbemex.crafter.activity.ActivityEditUserGender;
import com.selbemex.crafter.activity.ActivityEditUserInfo;
import com.selbemex.crafter.activity.ActivityEditUserNick;
import com.selbemex.crafter.activity.ActivityEditUserRegion;
import com.selbemex.crafter.activity.ActivityFeedback;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityMsgLetterDetail;
import com.selbemex.crafter.activity.ActivityRegistUserInfo;
import com.selbemex.crafter.activity.ActivityResetPassword;
import com.selbemex.crafter.activity.ActivityTopicDetail;
import com.selbemex.crafter.bean.receive.BeanCourseDetail;

public class ManagerActivity {
    public static final void go2CourseAllStep(Activity act,
                                              BeanCourseDetail beanCourseDetail, int requestCode) {
    }

    /**
     * Starts an Intent the caller has already built, unchanged, with the default slide animation.
     */
    public static void go2CourseDetail(Activity act, Intent viewIntent) {
        startActivityNormal(act, viewIntent);
    }

    public static void go2CourseDetail(Activity act, String course_id) {
    }

    /**
     * 反馈
     */
    public static final void go2FeedBack(Activity act) {
        Intent intent = new Intent(act, ActivityFeedback.class);
        startActivityNormal(act, intent);
    }

    /**
     * 关于我们
     */
    public static final void go2AboutUs(Activity act) {
        Intent intent = new Intent(act, ActivityAboutUs.class);
        startActivityNormal(act, intent);
    }

    /**
     * 登陆
     */
    public static final void go2Login(Activity act) {
        Intent intent = new Intent(act, ActivityLogin.class);
        startActivityNormal(act, intent);
    }

    /**
     * 重置密码
     */
    public static final void go2ResetPasssWord(Activity act, String account,
                                               String resetCode) {
        // The reset screen gets the account and its verification code as string extras under the
        // reset_pwd_account and reset_pwd_code keys.
        Intent intent = new Intent(act, ActivityResetPassword.class);
        intent.putExtra("reset_pwd_account", account);
        intent.putExtra("reset_pwd_code", resetCode);
        startActivityNormal(act, intent);
    }

    /**
     * 去编辑信息界面
     */
    public static final void go2EditInfo(Activity act) {
        Intent intent = new Intent(act, ActivityEditUserInfo.class);
        startActivityNormal(act, intent);
    }

    /**
     * 去主界面
     */
    public static final void go2Main(Activity act) {
        Intent intent = new Intent(act, ActivityMain.class);
        startActivityNormal(act, intent);
    }

    /**
     * 退出到主界面
     */
    public static final void go2MainAndPop(Activity act) {
        Intent intent = new Intent(act, ActivityMain.class);
        // CLEAR_TOP closes any activities that sit above an existing ActivityMain in the task, so
        // the user returns to it instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityNormal(act, intent);
    }

    /**
     * 注册到编辑界面
     */
    public static final void go2RegistEditInfo(Activity act) {
        Intent intent = new Intent(act, ActivityRegistUserInfo.class);
        startActivityNormal(act, intent);
    }

    /**
     * 编辑信息去昵称
     */
    public static final void go2EditUserNick(Activity act, int resultCode) {
        // The resultCode argument is passed to startActivityForResult as the request code, so the
        // caller's onActivityResult sees it as requestCode.
        Intent intent = new Intent(act, ActivityEditUserNick.class);
        startActivityForResultNormal(act, intent, resultCode);
    }

    /**
     * 编辑信息去性别
     */
    public static final void go2EditUserSex(Activity act, int resultCode) {
        Intent intent = new Intent(act, ActivityEditUserGender.class);
        startActivityForResultNormal(act, intent, resultCode);
    }

    /**
     * 编辑信息去地区
     */
    public static final void go2EditUserLocation(Activity act, int resultCode) {
        Intent intent = new Intent(act, ActivityEditUserRegion.class);
        startActivityForResultNormal(act, intent, resultCode);
    }

    /**
     * 私信详情
     */
    public static final void go2LetterDetail(Activity act, String uid) {
        Intent intent = new Intent(act, ActivityMsgLetterDetail.class);
        // The message-detail screen must read the other user's id from the user_id extra.
        intent.putExtra("user_id", uid);
        startActivityNormal(act, intent);
    }

    /**
     * 采用默认的左侧滑入、右侧滑出动画
     */
    public static void startActivityNormal(Activity act, Intent intent) {
        // slide_in_left animates the new screen in and slide_out_right animates the current one
        // out.
        startActivity(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right, intent, act);
    }

    public static void startActivityForResultNormal(Activity act,
                                                    Intent intent, int resultCode) {
        startActivityFroResult(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right, intent, act, resultCode);
    }

    private static final void startActivityFroResult(int in, int out,
                                                     Intent intent, Activity act, int resultCode) {
        // 从最顶层的父Activity启动
        Activity startAct = act;
        // Walks up to the Activity with no parent. For an ordinary top-level Activity the loop
        // runs zero times and act itself starts the Intent.
        while (startAct.getParent() != null) {
            startAct = startAct.getParent();
        }
        // Requests the transition on the same Activity that launches the Intent, before starting
        // it.
        startAct.overridePendingTransition(in, out);
        startAct.startActivityForResult(intent, resultCode);
    }

    private static final void startActivity(int in, int out, Intent intent,
                                            Activity act) {
        // 从最顶层的父Activity启动
        Activity startAct = act;
        // Same parent walk as for result launches, so both paths start from the same outermost
        // Activity.
        while (startAct.getParent() != null) {
            startAct = startAct.getParent();
        }
        startAct.overridePendingTransition(in, out);
        startAct.startActivity(intent);
    }

    /**
     * Purchase screens come in as prebuilt Intents, so only the animation and the parent walk are
     * added here.
     */
    public static final void go2BuyMaterial(Activity act, Intent intent) {
        startActivityNormal(act, intent);
    }

    public static final void go2BuyOpus(Activity act, Intent intent) {
        startActivityNormal(act, intent);
    }

    /**
     * 课程评论列表
     */
    public static final void go2CourseComment(Activity act, String courseID) {
        Intent intent = new Intent(act, ActivityCourseCommentList.class);
        // The comment list is keyed by the course_id extra.
        intent.putExtra("course_id", courseID);
        startActivityNormal(act, intent);
    }

    /**
     * 专题详情
     */
    public static final void go2TopicDetial(Activity act, String topicID) {
        Intent intent = new Intent(act, ActivityTopicDetail.class);
        // The topic screen is keyed by the topic_id extra.
        intent.putExtra("topic_id", topicID);
        startActivityNormal(act, intent);
    }
}
