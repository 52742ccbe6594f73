/*
 * Turns a tapped push notification into navigation. onHandleIntent reads the serialized
 * NotificationBean from the "sgq_notice_bean" extra and picks a destination screen from its
 * pushtype string; for pushtype "1" it also looks at the item's type string. It then starts that
 * screen. Most branches only build jumpIntent, and the single start at the end launches it. The
 * course-detail branch launches its screen directly, and some branches leave jumpIntent null so
 * nothing opens. Apart from the context captured in onCreate, the service keeps no state across
 * intents.
 */
package com.selbemex.crafter.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selbemex.crafter.activity.ActivityCourseNew;
import com.selbemex.crafter.activity.ActivityEvent;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityMsgLetterList;
import com.selbemex.crafter.activity.ActivityTopicDetail;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.bean.receive.NotificationBean;
import com.selbemex.crafter.bean.receive.NotificationInfo;
import com.selbemex.crafter.bean.receive.UserIdentityInfo;
import com.selbemex.crafter.curriculum.ActivityCurriculumDetail;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCircleList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgCommentList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgReplyList;
import com.selbemex.crafter.tabmy.activity.ActivityMsgTomeList;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.selbemex.crafter.utils.LogUtil;
import com.selbemex.crafter.utils.SgkUserInfoUtil;

public class NotificationService extends IntentService {

	private static final String TAG = "NotificationService";

	/**
	 * Set to the service itself in onCreate, which runs before any onHandleIntent call, so every
	 * branch can use it to build intents.
	 */
	private Context context;

	public NotificationService() {
		super("NotificationService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		LogUtil.i(TAG, "NotificationService>>>>onHandleIntent");
		// If the extra is missing, this yields null and the whole intent is ignored.
		NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("sgq_notice_bean");
		if(notificationBean != null){
			String pushtype = notificationBean.getPushtype();
			NotificationInfo item = notificationBean.getItem();
			Intent jumpIntent = null;
			// Putting the literal first, as in "3".equals(pushtype), keeps a null pushtype from
			// throwing; it simply matches no branch.
			if("3".equals(pushtype)){
				// 跳转到分类页面
				jumpIntent = new Intent(context, ActivityCourseNew.class);
				jumpIntent.putExtra("cate_id", item.getId());
			}else if("2".equals(pushtype)){
				//跳转到课程详情
				ActivityCourseDetailNew.launchActivity(context, item.getId(), 0, null, "通知栏");
			}else if("10".equals(pushtype)){
				jumpIntent = new Intent(context,ActivityCurriculumDetail.class);
				jumpIntent.putExtra("curriculum_id",item.getId());
			}else if("11".equals(pushtype)){
				jumpIntent = new Intent(context, ActivityOfflineCourse.class);
			} else if("4".equals(pushtype)){  // 话题
				// 话题详情
				jumpIntent = new Intent(context, ActivityTopicDetail.class);
				jumpIntent.putExtra("topic_id", item.getId());
			} else if("7".equals(pushtype)){
				//  跳转到首页
				jumpIntent = new Intent(context,ActivityMain.class);
				jumpIntent.putExtra("index", 0);
			} else if("6".equals(pushtype)){     // 个人中心
				jumpIntent = ActivityUserHomeNew.buildIntent(context, item.getId());
			} else if("5".equals(pushtype)){
				// 不跳转
			} else if("8".equals(pushtype)){
				// 跳转到活动
				jumpIntent = new Intent(context, ActivityEvent.class);
				jumpIntent.putExtra("event_id", item.getId());
				jumpIntent.putExtra("event_status",item.getEvent_status());
			} else if("9".equals(pushtype)) {
				// Pushtype 9 opens the user home only when the item carries user info, someone is
				// logged in and that uid is the logged-in user's own; otherwise nothing opens.
				if(item != null) {
					UserIdentityInfo targetUserInfo = item.getUserinfo();
					if(targetUserInfo != null && SgkUserInfoUtil.userHasLogin(context)){
						if(SgkUserInfoUtil.isUserSelf(context,targetUserInfo.getUid())){
							jumpIntent = ActivityUserHomeNew.buildIntent(context, targetUserInfo.getUid()); //跳转到用户个人中心
						}
					}
				}
			}else if("1".equals(pushtype)){

				// A null or empty type, or a type outside "0" to "4", leaves jumpIntent null.
				String type = item.getType();
				if(!TextUtils.isEmpty(type)){
					//评论
					if("0".equals(type)){
						jumpIntent = new Intent(context,ActivityMsgCommentList.class);
					}else if("1".equals(type)){
					//回复
						jumpIntent = new Intent(context,ActivityMsgReplyList.class);
					}else if("2".equals(type)){
					//@到我的
						jumpIntent = new Intent(context, ActivityMsgTomeList.class);
					}else if("3".equals(type)){
					//私信
						if(!TextUtils.isEmpty(CrafterApplication.cunrrentContactUserId) && CrafterApplication.cunrrentContactUserId.equals(item.getMsgfromid())){
							// If the private message comes from the contact whose conversation is
							// open now (CrafterApplication.cunrrentContactUserId), the open screen
							// is told by broadcast instead of opening the letter list on top of
							// it.
							Intent privateIntent = new Intent("com.selbemex.crafter.BroadCastAction.PER_MSG_BROADCASE_ACTION");
							context.sendBroadcast(privateIntent);
						}else{
							jumpIntent = new Intent(context, ActivityMsgLetterList.class);
						}
					}else if("4".equals(type)){
					//圈子消息
						jumpIntent = new Intent(context,ActivityMsgCircleList.class);
					}
				}
			}
			// jumpIntent is still null here in several cases: pushtype "2" (already launched
			// above), pushtype "5", a pushtype 9 that fails its checks, the broadcast case and any
			// unrecognised value. In each of these nothing further starts.
			if(jumpIntent != null){
				// A service context has no task of its own, so startActivity from it needs
				// FLAG_ACTIVITY_NEW_TASK. setFlags also replaces any flags already on the intent.
				jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(jumpIntent);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(TAG, "NotificationService>>>>onDestroy");
	}

}
