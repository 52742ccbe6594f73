/*
 * Collects static helpers that each build an Intent with a fixed action string and some extras,
 * then pass it to Context.sendBroadcast so that receivers elsewhere in the app can refresh. The
 * class holds only constants, so every method is independent and can be called in any order from
 * any Context. A few methods do more than broadcast: publishing a course or a circle post starts
 * BadgeIntentService with a publish code, and the two dynamic-feed refreshes write a flag through
 * SgkUserInfoUtil. Receivers match on the action strings and extra keys written here, so changing
 * either spelling stops delivery or loses data without any error.
 */
package com.selbemex.crafter.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selbemex.crafter.bean.receive.WxUserInfo;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumDetailBreifDiscussItem;
import com.selbemex.crafter.sgq.bean.SgqCateInfo;
import com.selbemex.crafter.sgq.bean.SgqPublishInfo;
import com.selbemex.crafter.tabmy.service.BadgeIntentService;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

import java.util.ArrayList;

/**
 * 类描述：应用广播模块
 */
public class ManagerBroadCast {

    /** 发布玩图状态:文章 */
    public final static String PUBLISH_ARTICLE = "5";
    /** 发布玩图状态:教程 */
    private final static String PUBLISH_COURSE = "1";
    /** 发布玩图状态:圈子 */
    private final static String PUBLISH_CIRCLE = "3";
    /**
     * 刷新用户主页教程改托管数量
     * @param context   上下文
     * @param courseId  作品id
     * @param synchronInfo 作品状态信息
     * @param buttonType 为2时提交发布教程的玩图状态
     */
    public static void sendUserHomeCourseInfoRefresh(Context context,String courseId,String synchronInfo,int buttonType){
        // The action and both extra keys form the contract with the user-home receiver, and they
        // must match it character for character.
        Intent intent=new Intent("com.selbemex.crafter.userhome_refresh");
        intent.putExtra("coursemake_id",courseId);
        intent.putExtra("coursemake_synchroninfo",synchronInfo);
        // The broadcast goes out for every buttonType; only buttonType 2 then also starts
        // BadgeIntentService with PUBLISH_COURSE.
        context.sendBroadcast(intent);
        //点击了发布按钮
        if (buttonType==2){
            //发布教程成功
            BadgeIntentService.startActionPop(context,PUBLISH_COURSE);
        }
    }

    /**
     * 发送滚动到顶部的广播
     * @param actionStr 广播action
     */
    public static void sendScrollViewScrollToTop(Context context,String actionStr){
        // The caller supplies the action, so any receiver registered for that string gets the
        // scroll request; no extras are attached.
        Intent intent=new Intent(actionStr);
        context.sendBroadcast(intent);
    }

    /**
     * 刷新用户主页我的教程列表进度(发布作品栏不可见)
     */
    public static void sendUserHomeCoursePublish(Context context,String courseId){
        // Action strings must be kept exactly as spelled here, including userhoem, because
        // receivers register the same literal.
        Intent intent=new Intent("com.selbemex.crafter.userhoem_course_publish");
        intent.putExtra("coursemake_id",courseId);
        context.sendBroadcast(intent);
    }

    /**
     * 刷新用户主页我的上课列表（已报名数+1）
     */
    public static void sendUserHomeCurriculumApply(Context context,String curriculumId){
        // Carries only the id under curriculum_id; no count is attached to this message.
        Intent intent=new Intent("com.selbemex.crafter.userhoem_curriculumapply");
        intent.putExtra("curriculum_id",curriculumId);
        context.sendBroadcast(intent);
    }

    /**
     * 微信授权分享成功广播
     */
    public static void sendWXAuthSuccess(Context context, WxUserInfo wxUserInfo){
        Intent intent=new Intent("com.selbemex.crafter.wx_auth_success");
        intent.putExtra("wx_userinfo",wxUserInfo);
        // setPackage limits delivery to receivers inside this application's package, which keeps
        // the user-info extra within the app; no other method in this class does this.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * 微信授权分享取消或者授权失败
     */
    public static void sendWXAuthFail(Context context){
        // No extras, so a cancel and a failure look the same to receivers.
        Intent intent=new Intent("com.selbemex.crafter.wx_auth_fail");
        context.sendBroadcast(intent);
    }

    /**
     * 服务端用户登录广播
     * @param context
     * @param selectlist 兴趣分类集合
     * @param dynamicCount 更新动态数目
     * @param loginTag 为-1时不附带
     */
    public static void sendLogin(Context context,ArrayList<SgqCateInfo> selectlist,String dynamicCount,int loginTag){
        Intent intent=new Intent("com.selbemex.crafter.login");
        // Each extra is optional: a null list, a null or empty dynamicCount, and a loginTag of -1
        // each leave out their key, so receivers must check whether a key is present.
        if (selectlist!=null){
            intent.putParcelableArrayListExtra("select_cates",selectlist);
        }
        if (!TextUtils.isEmpty(dynamicCount)){
            intent.putExtra("dynamic_count",dynamicCount);
        }
        // Example: sendLogin(ctx, null, "", 0) sends only LOGIN_TAG=0, while sendLogin(ctx, null,
        // null, -1) sends the bare action.
        if (loginTag!=-1){
            intent.putExtra("LOGIN_TAG",loginTag);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 密码修改成功广播
     */
    public static void sendResetPwd(Context context){
        // No extras; the action alone signals the change.
        Intent intent=new Intent("com.selbemex.crafter.reset_pwd_success");
        context.sendBroadcast(intent);
    }

    /**
     * 登出服务端广播
     */
    public static void sendLogout(Context context){
        // No extras; the action alone signals the logout.
        Intent intent=new Intent("com.selbemex.crafter.logout");
        context.sendBroadcast(intent);
    }


    /**
     * 教程制作错误广播(错误信息显示再我的)
     * @param context
     * @param errMsg    错误信息
     */
    public static void sendCourseMakeError(Context context,String errMsg){
        // The message travels under coursemake_error_msg; a null errMsg is still put and arrives
        // as null.
        Intent intent=new Intent("com.selbemex.crafter.coursemake_erro");
        intent.putExtra("coursemake_error_msg",errMsg);
        context.sendBroadcast(intent);
    }

    /**
     * 教程制作成功广播(更新我的页面的教程列表,加载动画)
     */
    public static void sendCourseMakeFinish(Context context){
        // No extras; receivers react to the action alone.
        Intent intent=new Intent("com.selbemex.crafter.coursemake_finish");
        context.sendBroadcast(intent);
    }

    /**
     * 课程报名错误广播
     */
    public static void sendCurriculumApplyError(Context context,String errMsg){
        Intent intent=new Intent("com.selbemex.crafter.curriculumapply_erro");
        // The extra key is spelled curriclumapply_error_msg, unlike the action, and receivers must
        // read that exact key.
        intent.putExtra("curriclumapply_error_msg",errMsg);
        context.sendBroadcast(intent);
    }

    /**
     * 课程报名成功广播
     */
    public static void sendCurriculumApplyFinish(Context context){
        // No extras; only the action distinguishes success from the error broadcast above.
        Intent intent=new Intent("com.selbemex.crafter.curriculumapply_finish");
        context.sendBroadcast(intent);
    }

    /**
     * 用户设置界面更新用户头像回调刷新我的页面广播
     */
    public static void sendUpdateUserAvater(Context context){
        // No extras; receivers reload the avatar themselves.
        Intent intent=new Intent("com.selbemex.crafter.user_avatar_updated");
        context.sendBroadcast(intent);
    }

    /**
     * 用户设置界面更新用户名回调刷新我的页面广播
     */
    public static void sendUpdateUserUname(Context context){
        // No extras; receivers reload the user name themselves.
        Intent intent=new Intent("com.selbemex.crafter.user_uname_updated");
        context.sendBroadcast(intent);
    }

    /**
     * 刷新圈子动态页面的全部专辑
     */
    public static void sendRefreshDynamicDataAll(Context context){
        Intent intent=new Intent("com.selbemex.crafter.refesh_dynamic_data_all");
        context.sendBroadcast(intent);
        // The flag is written after the broadcast; sendRefreshDynamicDataFriends passes true, so
        // calling one method after the other leaves the value from the later call.
        SgkUserInfoUtil.setDynamicState(context, false);
    }

    /**
     * 刷新圈子动态页面的好友动态
     */
    public static void sendRefreshDynamicDataFriends(Context context){
        Intent intent=new Intent("com.selbemex.crafter.refesh_dynamic_data_friends");
        context.sendBroadcast(intent);
        // Counterpart of sendRefreshDynamicDataAll, which passes false.
        SgkUserInfoUtil.setDynamicState(context, true);
    }

    /**
     * 刷新圈子动态的单个专辑信息广播
     */
    public static void sendSgqPublishRefresh(Context context, SgqPublishInfo info){

        Intent intent=new Intent("com.selbemex.crafter.refresh_publish_sgq");
        // A null info still broadcasts the bare action but adds no extras and makes no badge call.
        if (info!=null){
            String contentType=info.getSgq_content_type();
            // Content type "4" is the only case that adds a source id: it goes under course_id or
            // event_id depending on isSourceCourse, never both.
            if ("4".equals(contentType)){
                if (info.isSourceCourse()){
                    intent.putExtra("course_id",info.getSourceId());
                }else {
                    intent.putExtra("event_id",info.getSourceId());
                }
            }
            // The category ids go in as a String array through a Bundle; putExtras merges it with
            // any id already put on the intent.
            Bundle bundle=new Bundle();
            bundle.putStringArray("cate_id",info.getSgq_cate_id());
            intent.putExtras(bundle);
            /*提交玩图状态（发布教程:圈子）*/
            BadgeIntentService.startActionPop(context,PUBLISH_CIRCLE);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 课堂详情显示键盘
     */
    public static void sendKeyboardShow(Context context, BeanCurriculumDetailBreifDiscussItem discussItem){
        // This action has no com.selbemex.crafter prefix, and receivers must register this exact
        // string.
        Intent intent=new Intent("broadcase_action_curriculumdetail_showinputmethod");
        intent.putExtra("curriculum_detailinfo_disscussitem",discussItem);
        context.sendBroadcast(intent);
    }

    /**
     * 刷新个人主页展示信息广播
     */
    public static void sendUpdateUserIdentiy(Context context){
        Intent intent=new Intent("com.selbemex.crafter.user_identity_updated");
        context.sendBroadcast(intent);
    }

    /**
     * 刷新个人主页各个tab信息
     */
    public static void sendUpdateUserContentInfo(Context context,String userId,int listType,String totalNumer){
        // list_type is an int extra while list_type_totalnumber is a String, so each must be read
        // with the matching getter.
        Intent intent=new Intent("com.selbemex.crafter.user_contentinfo_updated");
        intent.putExtra("user_id",userId);
        intent.putExtra("list_type",listType);
        intent.putExtra("list_type_totalnumber", totalNumer);
        context.sendBroadcast(intent);
    }

    /**
     * 刷新个人信息广播(包括关注/取关和粉丝的粉/取关)
     */
    public static void sendUpdateUserFanFollowInfo(Context context,String userId,String toUserStatus){
        // touser_status is passed through as the caller's string, with no checking.
        Intent intent=new Intent("com.selbemex.crafter.user_fansandfollow_updated");
        intent.putExtra("user_id",userId);
        intent.putExtra("touser_status", toUserStatus);
        context.sendBroadcast(intent);
    }

    /**
     * 课堂详情页,我的上课/开课(0元)状态改变广播
     * @param orderStateType 订单状态类型
     * @param courseId 课程id
     * @param orderId 订单id
     */
    public static void sendOrderStateChanged(Context context,String orderStateType,String courseId,String orderId){
        // Shares its action with both sendOrderStateCommented overloads; receivers tell them apart
        // by curriculum_orderstate_type, which the comment variants set to yipingjia.
        Intent intent=new Intent("broadcase_action_curriculumorder_statechanged");
        intent.putExtra("curriculum_id",courseId);
        intent.putExtra("curriculumorder_id",orderId);
        intent.putExtra("curriculum_orderstate_type",orderStateType);
        context.sendBroadcast(intent);
    }

    /**
     * 0元课状态改变广播
     * @param orderStateType 订单状态类型
     * @param courseId 课程id
     * @param groupId 群组id
     */
    public static void sendOrderStateChangedFromZeroClass(Context context,String orderStateType,String courseId,String groupId){
        // Puts curriculum_groupid in place of an order id; the offline-class method below sends
        // the same keys under a different action.
        Intent intent=new Intent("broadcase_action_curriculumorder_statechanged_form_zero_class");
        intent.putExtra("curriculum_id",courseId);
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("curriculum_orderstate_type",orderStateType);
        context.sendBroadcast(intent);
    }

    /**
     * 线下课状态改变广播
     * @param orderStateType 订单状态类型
     * @param courseId 课程id
     * @param groupId 群组id
     */
    public static void sendOrderStateChangedFromOfflineClass(Context context,String orderStateType,String courseId,String groupId){
        // Same extras as the zero-class method above; only the action differs.
        Intent intent=new Intent("broadcase_action_curriculumorder_statechanged_form_offline_class");
        intent.putExtra("curriculum_id",courseId);
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("curriculum_orderstate_type",orderStateType);
        context.sendBroadcast(intent);
    }

    /**
     * 课程详情页,评价广播
     * @param courseId 课程id
     * @param courseCommentId 评价id
     * @param orderId 订单id
     * @param commentContent 评价内容
     * @param commentScore 评价分数
     */
    public static void sendOrderStateCommented(Context context,String courseId,String courseCommentId,String orderId,String commentContent,String commentScore,boolean commentModify){
        Intent intent=new Intent("broadcase_action_curriculumorder_statechanged");
        // curriculum_comment_is_modify is a boolean extra, while the score travels as a String.
        intent.putExtra("curriculum_comment_is_modify",commentModify);
        intent.putExtra("curriculum_id",courseId);
        intent.putExtra("curriculum_comment_id",courseCommentId);
        intent.putExtra("curriculumorder_id",orderId);
        intent.putExtra("curriculum_commentscore",commentScore);
        intent.putExtra("curriculum_commentcontent",commentContent);
        intent.putExtra("curriculum_orderstate_type","yipingjia");
        context.sendBroadcast(intent);
    }

    /**
     * Sends the same broadcast as the overload above but without curriculum_comment_id, so
     * receivers must handle that key being absent.
     */
    public static void sendOrderStateCommented(Context context,String courseId,String orderId,String commentContent,String commentScore,boolean commentModify){
        Intent intent=new Intent("broadcase_action_curriculumorder_statechanged");
        intent.putExtra("curriculum_comment_is_modify",commentModify);
        intent.putExtra("curriculum_id",courseId);
        intent.putExtra("curriculumorder_id",orderId);
        intent.putExtra("curriculum_commentscore",commentScore);
        intent.putExtra("curriculum_commentcontent",commentContent);
        intent.putExtra("curriculum_orderstate_type","yipingjia");
        context.sendBroadcast(intent);
    }

    /**
     * 获取环信账号信息失败广播
     */
    public static void sendHXAccountInfoFail(Context context,String userId,String groupId){
        // user_id and curriculum_groupid are the keys shared by all the HX messages here, so one
        // receiver can parse any of them.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxacountinfoget_fail");
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("user_id",userId);
        context.sendBroadcast(intent);
    }

    /**
     * 环信获取群组信息成功广播
     */
    public static void sendHXgroupinfoSuccess(Context context,String userId,String groupId){
        // Same keys as the failure broadcasts; the action alone signals success.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxgroupinfo_success");
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("user_id",userId);
        context.sendBroadcast(intent);
    }

    /**
     * 环信获取群组信息失败广播
     */
    public static void sendHXgropInfoFail(Context context,String userId,String groupId){
        // Same keys as the success broadcast; only the action differs.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxgroupinfo_fail");
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("user_id",userId);
        context.sendBroadcast(intent);
    }

    /**
     * 环信登录成功广播
     */
    public static void sendHXLoginSuccess(Context context,String userId,String groupId,String isBlack){
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxlogin_success");
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("user_id",userId);
        // The blacklist state is passed as a String, not a boolean.
        intent.putExtra("curriculum_group_userisblack",isBlack);
        context.sendBroadcast(intent);
    }

    /**
     * 环信登录失败广播
     */
    public static void sendHXLoginFail(Context context,String userId,String groupId){
        // Same two keys as the other HX broadcasts.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxlogin_fail");
        intent.putExtra("curriculum_groupid",groupId);
        intent.putExtra("user_id",userId);
        context.sendBroadcast(intent);
    }

    /**
     * 环信账号异地登录广播
     */
    public static void sendHXLoginConflict(Context context){
        // No extras; the action alone reports the conflict.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxloginconflict");
        context.sendBroadcast(intent);

    }

    /**
     *环信账号被服务器删除广播
     */
    public static void sendHXAccountRemoved(Context context){
        // No extras; the action alone reports the removal.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_curriculum_hxaccountremoved");
        context.sendBroadcast(intent);
    }

    /**
     * 线下课市级列表更新成功广播
     */
    public static void sendLbsCityUpdateSuccess(Context context){
        // No extras; receivers reload the city list themselves.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_action_lbs_city_list_update_success");
        context.sendBroadcast(intent);
    }

    /**
     * 重新搜索广播
     */
    public static void sendReSearch(Context context){
        // No extras; receivers rerun their search on this action.
        Intent intent=new Intent("com.selbemex.crafter.broadcase_research");
        context.sendBroadcast(intent);
    }

}
