/*
 * Static navigation helpers that build explicit Intents for screens and services across the app
 * and start them. Most helpers put string or primitive extras under fixed keys and start the
 * screen through ActivityHandover.startActivity; a few call startActivity or startService on the
 * Context directly. Several dispatchers (goToDimensionDoor, go2AdsActivity,
 * goShopRelevantActivity, goHeritageOtherActivity, homeRecommendGoOtherActivity and the flow-item
 * methods) turn a link-type string or an int code into a call to one of the single-screen helpers.
 * Routes that need a signed-in user check SgkUserInfoUtil.userHasLogin first and open
 * ActivityLogin instead. The class keeps no fields. Many helpers cast their Context argument to
 * Activity, so they need an Activity as caller.
 */
package com.selbemex.crafter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenneno.load.systemutils.DeviceUtil;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.selbemex.crafter.curriculum.service.HXLoginService;
import com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeDetailActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeOrderDetailActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.PartTimeSureOrderActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.ParttimeRefunStausActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.RecyclingApplicationActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.RecyclingRecordsActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.RequestRefundActivity;
import com.selbemex.crafter.sgk_shop.activity.parttime.SendBackProductActivity;
import com.selbemex.crafter.R;
import com.selbemex.crafter.actiivtytoh5.ActivityAgreementH5;
import com.selbemex.crafter.actiivtytoh5.ActivityCurriculumSpecial;
import com.selbemex.crafter.actiivtytoh5.ActivityH5EarlyBird;
import com.selbemex.crafter.actiivtytoh5.ActivityH5Question;
import com.selbemex.crafter.actiivtytoh5.ActivityH5offlineClass;
import com.selbemex.crafter.actiivtytoh5.ActivityInviteNewGiftH5;
import com.selbemex.crafter.actiivtytoh5.ActivityTopicDetailH5;
import com.selbemex.crafter.actiivtytoh5.HandcraftSummary;
import com.selbemex.crafter.activity.ActivityClassQcode;
import com.selbemex.crafter.activity.ActivityCourseCommentList;
import com.selbemex.crafter.activity.ActivityCourseNew;
import com.selbemex.crafter.activity.ActivityEventList;
import com.selbemex.crafter.activity.ActivityExpert;
import com.selbemex.crafter.activity.ActivityGroupBooking;
import com.selbemex.crafter.activity.ActivityLogin;
import com.selbemex.crafter.activity.ActivityMain;
import com.selbemex.crafter.activity.ActivityOpusList;
import com.selbemex.crafter.activity.ActivityRank;
import com.selbemex.crafter.activity.ActivityRankCourse;
import com.selbemex.crafter.activity.ActivityRegist;
import com.selbemex.crafter.activity.ActivityTabDiscover;
import com.selbemex.crafter.activity.ActivityTabMarket;
import com.selbemex.crafter.activity.ActivityTopic;
import com.selbemex.crafter.activity.ActivityTopicDetail;
import com.selbemex.crafter.activity.ActivityUserList;
import com.selbemex.crafter.activity.ActivityWebView;
import com.selbemex.crafter.activity.ComAllCReplyActivity;
import com.selbemex.crafter.activity.ComCommentsActivity;
import com.selbemex.crafter.application.CrafterApplication;
import com.selbemex.crafter.baichuan.Activity.ActivityMaterialMarket;
import com.selbemex.crafter.baichuan.Activity.ActivityTabMarketHome;
import com.selbemex.crafter.baichuan.Activity.ActivityTabMarketTopic;
import com.selbemex.crafter.baichuan.utils.BCGoToUtil;
import com.selbemex.crafter.bean.BeanFallsItem;
import com.selbemex.crafter.bean.BeanLabel;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.bean.receive.BeanHomeAdv;
import com.selbemex.crafter.course.activity.ActivityChargeCourseDetail;
import com.selbemex.crafter.course.activity.ActivityFreeVideoCommentList;
import com.selbemex.crafter.course.activity.ActivityOfflineCourseNew;
import com.selbemex.crafter.course.activity.ActivityTabCourseNew;
import com.selbemex.crafter.course.activity.ActivityTopicListCourse;
import com.selbemex.crafter.course.activity.VideoCourseDetailActivity;
import com.selbemex.crafter.curriculum.ActivityCurriculumComment;
import com.selbemex.crafter.curriculum.bean.BeanCurriculumApply;
import com.selbemex.crafter.duiba.ActivityH5Lottery;
import com.selbemex.crafter.flashSale.ActivityFlashWebFrame;
import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagItem;
import com.selbemex.crafter.heritage.activity.ActivityCultureHeritage;
import com.selbemex.crafter.heritage.activity.ActivityHeritageClassroom;
import com.selbemex.crafter.heritage.activity.ActivityHeritageImpression;
import com.selbemex.crafter.homepage.activity.ActivityBuyVip;
import com.selbemex.crafter.homepage.activity.ActivityCommentCamp;
import com.selbemex.crafter.homepage.activity.ActivityEventListNew;
import com.selbemex.crafter.homepage.activity.ActivityEventNew;
import com.selbemex.crafter.homepage.activity.ActivityExpertNew;
import com.selbemex.crafter.homepage.activity.ActivityGroupColumn;
import com.selbemex.crafter.homepage.activity.ActivityHandCustomization;
import com.selbemex.crafter.homepage.activity.ActivityOfflineCourse;
import com.selbemex.crafter.homepage.activity.ActivityTabInformationFlow;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.make.activity.CreateCourseActivity;
import com.selbemex.crafter.make.activity.EditCourseDetailActivity;
import com.selbemex.crafter.make.dao.domain.UserCourse;
import com.selbemex.crafter.make.services.CourseSynchronService;
import com.selbemex.crafter.manager.ManagerBroadCast;
import com.selbemex.crafter.openim.activity.HJHandcraftLiveActivity;
import com.selbemex.crafter.openim.activity.HJLiveDetailsActivity;
import com.selbemex.crafter.qrcode.SgkQRCodeScanActivity;
import com.selbemex.crafter.services.LogUploadService;
import com.selbemex.crafter.sgkCourse.activity.ActivityCourseDetailNew;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscoverItem;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2CGoodsTagCorrelation;
import com.selbemex.crafter.sgk_shop.activity.ActivityGoodsRecommend;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopRecommend;
import com.selbemex.crafter.sgk_shop.activity.ActivityStore;
import com.selbemex.crafter.sgk_shop.activity.ActivityWelfareCenter;
import com.selbemex.crafter.sgk_shop.bean.BeanShopping;
import com.selbemex.crafter.sgkim.SgkImHandover;
import com.selbemex.crafter.sgq.activity.ActivityLongPaper;
import com.selbemex.crafter.sgq.activity.ActivityLongPaperPublish;
import com.selbemex.crafter.sgq.activity.ActivitySgqDetailNew;
import com.selbemex.crafter.sgq.activity.ActivitySgqPublish;
import com.selbemex.crafter.sgq.activity.ActivityTabSgqNew;
import com.selbemex.crafter.shop.activity.ActivityCrowdFundingOrderFO;
import com.selbemex.crafter.shop.activity.ActivityCurriculumGoodsOrderFill;
import com.selbemex.crafter.shop.activity.ActivityCurriculumLessonOrderFill;
import com.selbemex.crafter.shop.activity.ActivityCurriculumOrderMyOrderDetail;
import com.selbemex.crafter.shop.activity.ActivityCurriculumOrderResult;
import com.selbemex.crafter.shop.activity.ActivityOfflineClassOrderDetailNew;
import com.selbemex.crafter.shop.activity.ActivityOfflineClassOrderView;
import com.selbemex.crafter.shop.activity.ActivityOrderCustomService;
import com.selbemex.crafter.shop.activity.ActivityOrderFill;
import com.selbemex.crafter.shop.activity.ActivityViewOrderDetailNew;
import com.selbemex.crafter.shop.activity.CustomerServiceActivity;
import com.selbemex.crafter.shop.bean.OrderInfo;
import com.selbemex.crafter.sns.AlertPopShare;
import com.selbemex.crafter.sns.BeanShareInfo;
import com.selbemex.crafter.sns.SnsShareActivity;
import com.selbemex.crafter.sns.SnsShareInfo;
import com.selbemex.crafter.sns.interf.ShareSuccessListener;
import com.selbemex.crafter.tabmy.activity.ActivityBadge;
import com.selbemex.crafter.tabmy.activity.ActivityCoupon;
import com.selbemex.crafter.tabmy.activity.ActivityIntegralMall;
import com.selbemex.crafter.tabmy.activity.ActivityUserHomeNew;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 项目中各个Activity之间频繁多次的跳转(跳转方法统一管理)
 */

public class GoToOtherActivity {

	/**
	 * 跳转分享窗口
	 * @param act
	 * @param shareInfo 分享信息
	 * @param shareSuccessListener 分享成功回调
	 */
	public static void goToShareNew(final Activity act, final BeanShareInfo shareInfo, final ShareSuccessListener shareSuccessListener) {
		// runOnUiThread lets a worker thread call this; if the caller is already on the UI thread,
		// Android runs the Runnable at once. The parameters are final so the anonymous Runnable
		// can capture them.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The listener goes to AlertPopShare unchanged; whether and when it fires is
				// decided there, not here.
				AlertPopShare.show(act, shareInfo, shareSuccessListener);
			}
		});
	}

	/**
	 * Three link types, newItemInfo, shijiTopic and courseTopic, keep the caller's title; every
	 * other value, null included, gets the fixed "手工客". For example ("shijiTopic", "Spring")
	 * returns "Spring", while ("web", "Spring") returns "手工客". equals is called on the literal, so
	 * a null link_type does not throw.
	 */
	public static String getShareTitle(String link_type, String title){
		if ("newItemInfo".equals(link_type)) {
			return title;
		}else if("shijiTopic".equals(link_type)){
			return title;
		}else if ("courseTopic".equals(link_type)){
			return title;
		}else {
			// Fallback for every link type not matched above, including null and the empty string.
			return "手工客";
		}
	}

	/**
	 * start ShareActivity
	 * @param activity
	 * @param title
	 * @param content
	 * @param picUrl
	 * @param fromId
	 * @param url
	 * @param type  1：要分享给具体的人(带聊天的)，0：不需要分享给具体某个人
	 */
	public static void goToShare(Activity activity, String title, String content, String picUrl, String fromId, String url, int type) {
		// The share screen is an ordinary Activity. The popup variant is goToShareNew.
		Intent intent = new Intent(activity, SnsShareActivity.class);
		// All six arguments go into one SnsShareInfo. The order of the constructor arguments
		// differs from this method's parameter order (url comes before type and fromId).
		SnsShareInfo snsInfo = new SnsShareInfo(title, content, picUrl, url, type, fromId);
		Bundle bundle = new Bundle();
		// The data travels as a single Serializable under INTENT_KEY_SNS_INFO, so SnsShareInfo
		// must implement Serializable for putSerializable to compile.
		bundle.putSerializable("INTENT_KEY_SNS_INFO", snsInfo);
		intent.putExtras(bundle);
		// Started with activity.startActivity rather than ActivityHandover, so the
		// overridePendingTransition call on the next line applies to this start.
		activity.startActivity(intent);
		// Called right after startActivity so the share screen slides in from the bottom. Without
		// it the system's default transition is used.
		activity.overridePendingTransition(R.anim.sgk_slide_in_bottom_open, R.anim.sgk_slide_out_bottom_close);
	}

	/**
	 * 跳转到积分商城
	 * @param activity
	 * @param url
	 */
	public static void goToScoreStore(Activity activity, String url) {
		// The points store runs in ActivityH5Lottery. goToDimensionDoor reaches this method only
		// for logged-in users with a non-empty link_info.
		Intent intent = new Intent(activity, ActivityH5Lottery.class);
		intent.putExtra("url", url);
		// reSetCookie is always true on this route. The lottery screen reads it alongside url.
		intent.putExtra("reSetCookie", true);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 根据链接类型跳转
	 * @param activity
	 * @param type   链接类型
	 * @param detail 链接详情，为空时只处理不需要详情的类型
	 */
	public static void goToDimensionDoor(Activity activity, String type, Detail detail) {
		// A null or empty type ends here silently, before the detail check, so no toast is shown.
		if(TextUtils.isEmpty(type)){
			return;
		}
		// With no detail, only link types that need no payload can be served. They are matched in
		// an if chain, and any other type shows the please_update_version toast.
		if (null == detail) {
			// openVip needs a signed-in user: logged-in users go to the VIP purchase page and
			// everyone else goes to the login page.
			if ("openVip".equals(type)) {
				if (SgkUserInfoUtil.userHasLogin(activity)) {
					GoToOtherActivity.gotoBuyVip(activity);
				} else {
					GoToOtherActivity.goToLogin(activity);
				}
			} else if ("handGift".equals(type)) {
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityHandCustomization.class));
			} else if ("handSchool".equals(type)) {
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityCultureHeritage.class));
			} else if ("competitionList".equals(type)) {
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityEventListNew.class));
			} else if ("darenRecommendedList".equals(type)) {
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityExpertNew.class));
			} else if ("couponList".equals(type)) {
				// couponList and badgeList are gated the same way but fall back to go2Login, which
				// opens the same ActivityLogin with no extras that goToLogin opens.
				if (SgkUserInfoUtil.userHasLogin(activity)) {
					ActivityHandover.startActivity(activity, new Intent(activity, ActivityCoupon.class));
				} else {
					GoToOtherActivity.go2Login(activity);
				}
			} else if ("integralsDetails".equals(type)) {
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityIntegralMall.class));
			} else if ("badgeList".equals(type)) {
				if (SgkUserInfoUtil.userHasLogin(activity)) {
					// The badge page always shows the current user's badges here, using the id
					// read from SgkUserInfoUtil.
					GoToOtherActivity.go2Badge(activity, SgkUserInfoUtil.getUserId(activity));
				} else {
					GoToOtherActivity.go2Login(activity);
				}
			} else {
				ToastUtil.show(activity, R.string.please_update_version);
			}
			// This return keeps the switch below from running with a null detail, which would
			// throw on the first getter.
			return;
		}
		// A String switch calls type.equals, which is safe here because type is non-empty. Each
		// case reads only its own detail fields, and most cases do nothing when the field they
		// need is empty.
		switch (type) {
			case "duiba"://积分商城
				// duiba checks login first. A logged-in user with an empty link_info gets no
				// screen and no message.
				if(SgkUserInfoUtil.userHasLogin(activity)) {
					if (!TextUtils.isEmpty(detail.getLink_info()))
						goToScoreStore(activity, detail.getLink_info());
				} else {
					GoToOtherActivity.goToLogin(activity);
				}
				break;
			case "go_clock":
				if(SgkUserInfoUtil.userHasLogin(activity)) {
					// go_clock sends active_link to the early-bird H5 page under load_url, and
					// only for logged-in users.
					if (!TextUtils.isEmpty(detail.getActive_link())) {
						Intent intent = new Intent(activity, ActivityH5EarlyBird.class);
						intent.putExtra("load_url", detail.getActive_link());
						ActivityHandover.startActivity(activity, intent);
					}
				} else {
					GoToOtherActivity.goToLogin(activity);
				}
				break;
			case "summary_report":
				if(SgkUserInfoUtil.userHasLogin(activity)){
					// The user id is appended with "&uid=", so the report URL is expected to
					// already carry a query string. For example "r?id=3" with user 42 becomes
					// "r?id=3&uid=42". A null url gives a string that starts with "null".
					String url = detail.getUrl() + "&uid=" + SgkUserInfoUtil.getUserId(activity);
					Intent intent = new Intent(activity, HandcraftSummary.class);
					// The extra key is the same fixed string that gotoAgreement uses for its URL,
					// so HandcraftSummary reads the URL under that key.
					intent.putExtra("https://www.ishougongke.com/index.php?", url);
					ActivityHandover.startActivity(activity, intent);
				}else{
					GoToOtherActivity.goToLogin(activity);
				}
				break;
			case "live_class": //去手工开播
				// live_class opens the same screen with the same extra as goToLiveDetails, but an
				// empty link_info is skipped here without logging.
				if(!TextUtils.isEmpty(detail.getLink_info())){
					Intent intent = new Intent(activity, HJLiveDetailsActivity.class);
					intent.putExtra("live_info_id", detail.getLink_info());
					ActivityHandover.startActivity(activity, intent);
				}
				break;
			case "goods":
				if(!TextUtils.isEmpty(detail.getOpen_id())){
					// goods and store hand off to BCGoToUtil with different flags (false for the
					// detail by open_id, true for the web page by url). What the flags mean is
					// decided in BCGoToUtil.
					BCGoToUtil.goToTBDetail(activity,detail.getOpen_id(),false);
				}
				break;
			case "store":
				if(!TextUtils.isEmpty(detail.getUrl())){
					BCGoToUtil.goToTBWeb(activity,detail.getUrl(),true);
				}
				break;
			// web_url and web share one branch. shijiTopicInfo and courseTopicInfo below repeat
			// the same three steps.
			case "web_url":
			case "web":
				if(!TextUtils.isEmpty(detail.getUrl())){
					//添加手工营统计
					HashMap<String,String> map = new HashMap<>();
					map.put("come_from",detail.getCome_from());
					MobclickAgent.onEvent(activity,"sgk_camp_detail", map);
					GoToOtherActivity.go2TopicDetailH5(activity, detail.getUrl());
				}
				break;
			case "web_out":
			case "externalLinks":
				if(!TextUtils.isEmpty(detail.getUrl())){
					goToBrowser(activity, detail.getUrl());
				}
				break;
			case "shijiTopicInfo":
				if(!TextUtils.isEmpty(detail.getUrl())){
					//添加手工营统计
					HashMap<String,String> map = new HashMap<>();
					map.put("come_from",detail.getCome_from());
					MobclickAgent.onEvent(activity,"sgk_camp_detail", map);
					GoToOtherActivity.go2TopicDetailH5(activity, detail.getUrl());
				}
				break;
			case "courseTopicInfo":
				if(!TextUtils.isEmpty(detail.getUrl())){
					//添加手工营统计
					HashMap<String,String> map = new HashMap<>();
					map.put("come_from",detail.getCome_from());
					MobclickAgent.onEvent(activity,"sgk_camp_detail", map);
					GoToOtherActivity.go2TopicDetailH5(activity, detail.getUrl());
				}
				break;
			case "handCourseDetails"://课程详情
				// handCourseDetails passes come_from through, so the course detail screen gets the
				// source label; go2CourseDetail checks the id again and logs on empty.
				if(!TextUtils.isEmpty(detail.getCourse_id())){
					GoToOtherActivity.go2CourseDetail(activity,detail.getCourse_id(),detail.getCome_from());
				}
				break;
			case "courseTopic":
				// courseTopic opens the course topic list with link_info as topic_tag_id.
				// goToMoreList and goToModule build the same Intent.
				if(!TextUtils.isEmpty(detail.getLink_info())){
					Intent intent = new Intent(activity, ActivityTopicListCourse.class);
					intent.putExtra("topic_tag_id", detail.getLink_info());
					ActivityHandover.startActivity(activity, intent);
				}
				break;
			case "shijiProductTopic"://市集专题--产品
				// The product and material topics open the same ActivityTabMarketTopic screen.
				// Only the list-type constant passed to go2TopicList differs.
				if(!TextUtils.isEmpty(detail.getLink_info())){
					GoToOtherActivity.go2TopicList(activity,
							"TAG_MARKET_PRODUCT", detail.getLink_info());
				}
				break;
			case "shijiMaterialTopic"://市集专题--物料
				if(!TextUtils.isEmpty(detail.getLink_info())){
					GoToOtherActivity.go2TopicList(activity,
							"TAG_MARKET_MATERIAL", detail.getLink_info());
				}
				break;
			case "handCircle":
				// gotoSgqDetail logs its own sgk_cycle_detail event with a fixed come_from, so
				// this route records that value, not detail's come_from.
				if(!TextUtils.isEmpty(detail.getCircle_id())){
					GoToOtherActivity.gotoSgqDetail(activity, detail.getCircle_id());
				}
				break;
			case "handCircleList": //去手工圈列表
				// handCircleList reads no id. It logs sgk_cycle_detail with detail's come_from and
				// opens the circle tab.
				HashMap<String,String> map = new HashMap<>();
				map.put("come_from",detail.getCome_from());
				MobclickAgent.onEvent(activity,"sgk_cycle_detail", map);
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityTabSgqNew.class));
				break;
			case "lineClass"://链接到线下课
				// lineClass reuses course_id as the offline class id for the H5 page.
				if(!TextUtils.isEmpty(detail.getCourse_id())){
					GoToOtherActivity.go2OfflineClassH5(activity, detail.getCourse_id());
				}
				break;
			case "competition":
				if(!TextUtils.isEmpty(detail.getEvent_id())) {
					// competition uses the four-argument gotoEvent, so c_content reaches the event
					// screen as event_type.
					GoToOtherActivity.gotoEvent(activity, detail.getEvent_id(), detail.getEvent_status(), detail.getC_content());
				}
				break;
			// openVip through darenRecommendedList repeat targets from the null-detail branch, so
			// those types work with or without a detail. couponList, integralsDetails and
			// badgeList appear only in that branch; with a non-null detail they reach the default
			// toast.
			case "openVip":
				if(SgkUserInfoUtil.userHasLogin(activity)) {
					GoToOtherActivity.gotoBuyVip(activity);
				} else {
					GoToOtherActivity.goToLogin(activity);
				}
				break;
			case "handGift":
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityHandCustomization.class));
				break;
			case "handSchool":
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityCultureHeritage.class));
				break;
			case "competitionList":
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityEventListNew.class));
				break;
			case "darenRecommendedList":
				ActivityHandover.startActivity(activity, new Intent(activity, ActivityExpertNew.class));
				break;
			case "video":
			case "class":
				// video and class need a course_id. if_vip "1" selects go2VipVideoCourse, and any
				// other value selects go2CurriculumDetail; both check the id again and end in
				// go2VideoCourseDetail, so both open VideoCourseDetailActivity.
				if(!TextUtils.isEmpty(detail.getCourse_id())) {
					if(!TextUtils.isEmpty(detail.getIf_vip())
							&&"1".equals(detail.getIf_vip())) {
						go2VipVideoCourse(activity, detail.getCourse_id());
					} else {
						GoToOtherActivity.go2CurriculumDetail(activity, detail.getCourse_id());
					}
				}
				break;
			case "store_info":
				// store_info puts store_id with no empty check, so a missing id still opens the
				// store screen.
				Intent intent = new Intent(activity, ActivityStore.class);
				intent.putExtra("shop_id", detail.getStore_id());
				ActivityHandover.startActivity(activity, intent);
				break;
			case "good_info":
				Intent intent1 = new Intent(activity, ActivityShopDetail.class);
				// good_info also carries come_from, which ActivityStore above does not receive.
				intent1.putExtra("good_id", detail.getGood_id());
				intent1.putExtra("come_from",detail.getCome_from());
				ActivityHandover.startActivity(activity, intent1);
				break;
			case "storeRecommend":
				ActivityHandover.startActivity(activity,
						new Intent(activity, ActivityShopRecommend.class));
				break;
			case "goodsBest":
				ActivityHandover.startActivity(activity,
						new Intent(activity, ActivityGoodsRecommend.class));
				break;
			case "tags":
				// tags builds a BeanGoodsReleasedTagItem from the tag id and name, because the
				// correlation screen's starter takes that bean rather than loose strings.
				BeanGoodsReleasedTagItem item = new BeanGoodsReleasedTagItem();
				item.setTag_id(detail.getTag_id());
				item.setTag_name(detail.getTag_name());
				ActivityC2CGoodsTagCorrelation.startC2CGoodsCorrelation(activity, item);
				break;
			case "c2c_goods":
				// Concatenating with "" turns good_id into a String for the C2C starter; a null
				// object would become the text "null".
				ActivityC2CGoodsDetail.startC2CGoodDetail(activity, detail.getGood_id() + "", detail.getCome_from());
				break;
			case "topic":// 专题
				// topic, class_list, class_special, shiji_topic and question/linkurl pass their
				// fields without an empty check, so empty values reach the target screen.
				GoToOtherActivity.go2TopicDetail(activity, detail.getLink_info());
				break;
			case "class_list": //课程市集
				GoToOtherActivity.gotoCurriculumMarket(activity);
				break;
			case "class_special":
				GoToOtherActivity.gotoSpecailWebView(activity, detail.getLink_info());
				break;
			case "shiji_topic"://查看话题专题
				// shiji_topic passes false as the flag. homeFlowItemGoOtherActivity computes the
				// same flag from the bean type.
				BCGoToUtil.goToMarketCateTopicDetail(activity,false,
						detail.getHand_id(), detail.getTemplate());
				break;
			case "userInfo"://跳转用户
				// userInfo and ptGroupDetail both require login. ptGroupDetail always passes 1 as
				// the third argument to ActivityGroupBooking.
				if (SgkUserInfoUtil.userHasLogin(activity)) {
					ActivityUserHomeNew.launchActivity(activity, detail.getUser_id());
				} else {
					GoToOtherActivity.go2Login(activity);
				}
				break;
			case "ptGroupDetail":
				if (SgkUserInfoUtil.userHasLogin(activity)) {
					ActivityGroupBooking.startActivity(activity, detail.getPt_id(), 1);
				} else {
					GoToOtherActivity.go2Login(activity);
				}
				break;
			case "question"://问卷调查
			// question and linkurl both open the questionnaire page with detail's url.
			case "linkurl":
				GoToOtherActivity.gotoQuestionWebView(activity, detail.getUrl());
				break;
			default:
				// Any link type not matched above, with a non-null detail, shows the
				// please_update_version toast.
				ToastUtil.show(activity, R.string.please_update_version);
				break;
		}
	}

	/**
	 * 跳转到达人的最自豪一节课
	 *
	 * @param activity
	 * @param group_id
	 * @param group_name
	 */
	public static void goToGroupColumn(Context activity, String group_id, String group_name){
		// The group id and name become extras for ActivityGroupColumn.
		Intent intent = new Intent(activity, ActivityGroupColumn.class);
		intent.putExtra("group_id", group_id);
		intent.putExtra("group_name", group_name);
		// The Context is cast to Activity for ActivityHandover. Any other Context type throws
		// ClassCastException, and there is no catch here.
		ActivityHandover.startActivity((Activity) activity, intent);
	}

	/**
	 * 跳转浏览器
	 *
	 * @param activity
	 * @param url
	 */
	public static void goToBrowser(Context activity, String url) {
		String myUrl = url;
		if(!url.startsWith("http://") && !url.contains("https://")) {
			myUrl = "http://" + url;
		}
		Intent defaultIntent = new Intent();
		// An implicit ACTION_VIEW Intent lets Android pick the app, usually a browser, that
		// handles the URL.
		defaultIntent.setAction(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(myUrl);
		defaultIntent.setData(uri);
		// Started on the Context directly, not through ActivityHandover. Android throws
		// ActivityNotFoundException when no installed app handles the URI.
		activity.startActivity(defaultIntent);
	}

	/**
	 * 跳转注册页
	 *
	 * @param activity
	 * @param requestCode 注册类型 -1--普通注册 0--快捷注册
	 */
	public static void goToRegist(Activity activity, int requestCode){
		Intent intent = new Intent(activity, ActivityRegist.class);
		// requestCode is stored as the REGISTER_TAG extra; no result is requested from the
		// registration screen.
		intent.putExtra("REGISTER_TAG", requestCode);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转登陆页
	 *
	 * @param activity
	 */
	public static void goToLogin(Activity activity) {
		// Plain login with no extras. go2Login below starts the identical Intent.
		ActivityHandover.startActivity(activity, new Intent(activity, ActivityLogin.class));
	}

	/**
	 * 跳转登陆页
	 *
	 * @param activity
	 * @param requestCode 登录来源标记
	 */
	public static void goToLogin(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, ActivityLogin.class);
		// requestCode goes in as the LOGIN_TAG extra; startActivity, not startActivityForResult,
		// is used.
		intent.putExtra("LOGIN_TAG", requestCode);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到用户首页
	 *
	 * @param fromActivity
	 * @param userId
	 */
	public static void goToUserHome(Activity fromActivity, String userId) {
		// An empty id shows sgk_user_may_delete and returns before the Umeng event, so missing
		// users are not counted as profile visits.
		if (TextUtils.isEmpty(userId)) {
			ToastUtil.show(fromActivity, R.string.sgk_user_may_delete);
			return;
		}
		// The event is sent with the application Context from CrafterApplication, not the calling
		// Activity.
		MobclickAgent.onEvent(CrafterApplication.getContext(), "user_home");
		ActivityUserHomeNew.launchActivity(fromActivity, userId);
	}

	/**
	 * 跳转到用户首页
	 *
	 * @param fromActivity
	 * @param userId       用户ID
	 * @param tab_index    未使用
	 */
	public static void goToUserHome(Activity fromActivity, String userId, int tab_index) {
		if (TextUtils.isEmpty(userId)) {
			ToastUtil.show(fromActivity, R.string.sgk_user_may_delete);
			return;
		}
		// Same steps as the two-argument overload; tab_index is not passed on.
		MobclickAgent.onEvent(CrafterApplication.getContext(), "user_home");
		ActivityUserHomeNew.launchActivity(fromActivity, userId);
	}

	/**
	 * 跳转到关注/粉丝列表
	 *
	 * @param activity
	 * @param userId
	 * @param listType 0--关注 1--粉丝
	 */
	public static void goToUserList(Activity activity, String userId, int listType) {
		Intent intent = new Intent(activity, ActivityUserList.class);
		intent.putExtra("list_type", listType);
		intent.putExtra("user_id", userId);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到用户首页
	 *
	 * @param fromActivity
	 */
	public static void goToUserHome(Activity fromActivity) {
		// Uses the signed-in user's id. When no one is signed in the id is presumably empty, which
		// leads to the sgk_user_may_delete toast in the overload.
		String userId = SgkUserInfoUtil.getUserId(fromActivity);
		goToUserHome(fromActivity, userId);
	}

	/**
	 * 跳转到主页老师课程发布成功后的页
	 *
	 * @param fromActivity
	 */
	public static void goToCoursePublish(Activity fromActivity, String userId, boolean isFinish) {
		// On finish, two broadcasts go out in this order, the user-home publish notice carrying
		// userId and then the course-make finish notice, and no screen is opened.
		if (isFinish) {
			ManagerBroadCast.sendUserHomeCoursePublish(fromActivity, userId);
			ManagerBroadCast.sendCourseMakeFinish(fromActivity);
		} else {
			// Otherwise the signed-in user's home opens with userId as a second id. Nothing opens
			// when no user id is stored.
			String myUserId = SgkUserInfoUtil.getUserId(fromActivity);
			if (!TextUtils.isEmpty(myUserId)) {
				ActivityUserHomeNew.launchActivity(fromActivity, myUserId, userId);
			}
		}
	}

	/**
	 * 跳转到主页老师课程保存草稿成功后的页
	 *
	 * @param fromActivity
	 */
	public static void goToCourseDraftSave(Activity fromActivity, String userId) {
		if (!TextUtils.isEmpty(userId)) {
			// userId is forwarded as the course id of a draft sync ("no" means draft), and then
			// the finish broadcast is sent. An empty userId does neither.
			GoToOtherActivity.synchonCourse(fromActivity, userId, "no");
			ManagerBroadCast.sendCourseMakeFinish(fromActivity);
		}
	}

	/**
	 * 跳转到课程制作页
	 *
	 * @param currentActivity  当前的Activity
	 * @param mycoursemakeId   制作的任务ID
	 * @param course           草稿课程数据
	 * @param nextActivity     跳转的Activity
	 * @param isFinish         当前Activity是否finish掉
	 * @param tasktypeFlag     是否是我的（主页）任务
	 * @param isNextFromBottom 跳转的Activity是否是从底部出来的
	 */
	public static void startCourseMakeActivity(Activity currentActivity,
	                                           String mycoursemakeId,
	                                           UserCourse course,
	                                           Class nextActivity,
	                                           boolean isFinish,
	                                           boolean tasktypeFlag,
	                                           boolean isNextFromBottom) {
		// Without a task id nothing starts, and the current Activity is not finished either.
		if (!TextUtils.isEmpty(mycoursemakeId)) {
			Intent intent = new Intent(currentActivity, nextActivity);
			intent.putExtra("coursemake_id", mycoursemakeId);
			intent.putExtra("is_task_from_userhome", tasktypeFlag);
			if (course != null) {
				// The draft course is added only when present, so the next screen must handle a
				// missing coursemake_course extra.
				intent.putExtra("coursemake_course", course);
			}
			// startActivity on the Activity directly, so the overridePendingTransition that
			// follows applies to this start.
			currentActivity.startActivity(intent);
			// isNextFromBottom true picks the slide-in-right/slide-out-left pair; false picks
			// slide-in-left/slide-out-right.
			if (isNextFromBottom) {
				currentActivity.overridePendingTransition(R.anim.sgk_slide_in_right_open, R.anim.sgk_slide_out_left_close);
			} else {
				currentActivity.overridePendingTransition(R.anim.sgk_slide_in_left_open, R.anim.sgk_slide_out_right_close);
			}
			// finish runs after the transition is set, so the leaving Activity uses the chosen
			// exit animation.
			if (isFinish) {
				currentActivity.finish();
			}
		}
	}

	/**
	 * 跳转到课程制作页
	 *
	 * @param currentActivity 当前的Activity
	 * @param mycoursemakeId  制作的任务ID
	 * @param course          草稿课程数据
	 * @param nextActivity    跳转的Activity
	 * @param isFinish        当前Activity是否finish掉
	 * @param tasktypeFlag    是否是我的（主页）任务
	 */
	public static void startCourseMakeActivity(Activity currentActivity,
	                                           String mycoursemakeId,
	                                           UserCourse course,
	                                           Class nextActivity,
	                                           boolean isFinish,
	                                           boolean tasktypeFlag) {
		// The six-argument form fixes isNextFromBottom to true, so it always uses the
		// slide-in-right pair.
		startCourseMakeActivity(currentActivity,
				mycoursemakeId,
				course,
				nextActivity,
				isFinish,
				tasktypeFlag,
				true);
	}

	/**
	 * 跳转到登录页
	 *
	 * @param activity
	 */
	public static void go2Login(Activity activity) {
		// Identical to goToLogin(Activity); both forms exist for callers.
		ActivityHandover.startActivity(activity, new Intent(activity, ActivityLogin.class));
	}

	/**
	 * 跳转到课程修改页
	 *
	 * @param mContext
	 * @param courseId
	 * @param isSelfCourse
	 * @param isFinish
	 */
	public static void goToEditCourse(Context mContext, String courseId, boolean isSelfCourse, boolean isFinish) {
		if (!TextUtils.isEmpty(courseId)) {
			// EditCourseDetailActivity is started through its Kotlin companion with the course id
			// and the own-course flag. isFinish is not forwarded.
			EditCourseDetailActivity.Companion.start(mContext, courseId, isSelfCourse);
		} else {
			// An empty course id shows the literal toast "缺少参数！！" and opens nothing.
			ToastUtil.show(mContext, "缺少参数！！");
		}
	}

	/**
	 * 课程制作的入口（登入后选择发布课程后跳转的Activity）
	 *
	 * @param currentActivity 当前的Activity
	 * @param isFinish        未使用
	 */
	public static void gotoPublishCourse(Activity currentActivity, boolean isFinish) {
		// Signed-in users go straight to course creation. Others get the
		// sgk_coursemake_error_nologin toast and then the login page, in that order.
		if (SgkUserInfoUtil.userHasLogin(currentActivity)) {
			CreateCourseActivity.Companion.start(currentActivity);
		} else {
			ToastUtil.show(currentActivity, R.string.sgk_coursemake_error_nologin);
			goToLogin(currentActivity);
		}
	}

	/**
	 * 课程草稿保存、草稿删除、发布等数据同步到服务器
	 *
	 * @param mContext
	 * @param courseId             课程ID
	 * @param courseMakeFinishFlag "no"--草稿  "yes"--发布
	 */
	public static void synchonCourse(Context mContext, String courseId, String courseMakeFinishFlag) {
		// The flag is checked case-sensitively against "yes" and "no" only, so "Yes", null or any
		// other value does nothing, as does an empty course id.
		if (!TextUtils.isEmpty(courseId) &&
				("yes".equals(courseMakeFinishFlag)
						|| "no".equals(courseMakeFinishFlag))) {
			Intent intent = new Intent(mContext, CourseSynchronService.class);
			intent.putExtra("coursemake_id", courseId);
			intent.putExtra("coursemake_release", courseMakeFinishFlag);
			// Uses startService, so CourseSynchronService receives the id and release flag in its
			// start Intent.
			mContext.startService(intent);
		}
	}

	/**
	 * 删除课程草稿
	 *
	 * @param mContext
	 * @param courseId
	 */
	public static void deleteCourse(Context mContext, String courseId) {
		if (!TextUtils.isEmpty(courseId)) {
			Intent intent = new Intent(mContext, CourseSynchronService.class);
			intent.putExtra("coursemake_id", courseId);
			// Deletion uses the same service with coursemake_delete_draft true and no
			// coursemake_release extra; the extras tell the service which job to do.
			intent.putExtra("coursemake_delete_draft", true);
			mContext.startService(intent);
		}
	}

	/**
	 * 跳转到课程详情页
	 * @param fromActivity
	 * @param course_id
	 */
	public static void go2CourseDetail(Activity fromActivity, String course_id, String cameFrom) {
		// An empty id is logged under an empty tag and nothing opens.
		if (TextUtils.isEmpty(course_id)) {
			LogUtil.e("", "course id is null");
			return;
		}
		// List position 0 and null discover data mean no list item is linked back; cameFrom is the
		// source label.
		ActivityCourseDetailNew.launchActivity(fromActivity,course_id,0,null,cameFrom);
	}

	/**
	 * 跳转到课程详情页
	 * @param fromActivity
	 * @param course_id
	 */
	public static void go2CourseDetail(Activity fromActivity, String course_id, int listPosition, BeanDiscoverItem disData) {
		if (TextUtils.isEmpty(course_id)) {
			LogUtil.e("", "course id is null");
			return;
		}
		// This overload always labels the source "发现页" and passes the caller's list position and
		// discover item.
		ActivityCourseDetailNew.launchActivity(fromActivity,course_id,listPosition,disData,"发现页");
	}

	/**
	 * 跳转到手工开播订单填写页
	 *
	 * @param fromActivity
	 * @param hand_id
	 * @param type         '1'--开播门票 '2'--手工开书
	 */
	public static void gotoOrderFill(Activity fromActivity, String hand_id, String type) {
		Intent intent = new Intent(fromActivity, ActivityOrderFill.class);
		// type is sent as gtype; the Javadoc lists '1' and '2' as the accepted values.
		intent.putExtra("gtype", type);
		intent.putExtra("hand_id", hand_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到手工圈文章详情
	 *
	 * @param fromActivity
	 * @param article_id
	 */
	public static void gotoArticleDetail(Activity fromActivity, String article_id) {
		// Reading a long article requires login; others are sent to the login page with no toast.
		if (SgkUserInfoUtil.userHasLogin(fromActivity)) {
			Intent intent = new Intent(fromActivity, ActivityLongPaper.class);
			intent.putExtra("article_id", article_id);
			ActivityHandover.startActivity(fromActivity, intent);
		} else {
			goToLogin(fromActivity);
		}
	}

	/**
	 * 跳转到作品详情
	 *
	 * @param fromActivity
	 * @param requestCode
	 * @param pos
	 * @param item_id
	 * @param title
	 */
	public static void gotoOpusDetail(Activity fromActivity, int requestCode, int pos, String item_id, int title) {
		// The opus detail reuses ActivitySgqDetailNew with isOpus true, and it is started for a
		// result so the caller receives requestCode back.
		Intent intent2 = new Intent(fromActivity, ActivitySgqDetailNew.class);
		intent2.putExtra("isOpus", true);
		intent2.putExtra("title", title);
		// pos and the int title go along as extras for the detail screen.
		intent2.putExtra("pos", pos);
		intent2.putExtra("item_id", item_id);
		ActivityHandover.startActivityForResult(fromActivity, intent2, requestCode);
	}

	/**
	 * 跳转到圈子详情
	 *
	 * @param fromActivity
	 * @param item_id
	 */
	public static void gotoSgqDetail(Activity fromActivity, String item_id){
		// Every call logs sgk_cycle_detail with the fixed come_from "搜索手工圈", whatever screen
		// called it.
		HashMap<String,String> map = new HashMap<>();
		map.put("come_from","搜索手工圈");
		MobclickAgent.onEvent(fromActivity,"sgk_cycle_detail", map);
		Intent intent = new Intent(fromActivity, ActivitySgqDetailNew.class);
		intent.putExtra("item_id", item_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到发布手工圈
	 *
	 * @param fromActivity
	 * @param isOpus       是否是发作品
	 * @param isOfficical  是否是完成课程发作品 ture 是 反之不是
	 * @param courseId     课程id
	 */
	public static void gotoPublishCircle(Activity fromActivity, boolean isOpus, boolean isOfficical, String courseId) {
		Intent intent = new Intent(fromActivity, ActivitySgqPublish.class);

		// The opus extras are added only for opus posts; an ordinary circle post starts the
		// publish screen with no extras.
		if (isOpus) {
			intent.putExtra("isOpus", isOpus);
			intent.putExtra("isSourceCourse", isOfficical);
			intent.putExtra("opusSourceId", courseId);
		}
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到发布长文
	 *
	 * @param fromActivity
	 */
	public static void gotoPublishLongPager(Activity fromActivity) {
		// Long-post publishing requires login; the toast is shown before the login page opens.
		if (SgkUserInfoUtil.userHasLogin(fromActivity)) {
			Intent intent = new Intent(fromActivity, ActivityLongPaperPublish.class);
			ActivityHandover.startActivity(fromActivity, intent);
		} else {
			ToastUtil.show(fromActivity, R.string.sgk_coursemake_error_nologin);
			goToLogin(fromActivity);
		}
	}

	/**
	 * 跳转到专题WebView
	 *
	 * @param fromActivity
	 * @param url
	 * @param title
	 */
	public static void gotoWebView(Activity fromActivity, String url, String title) {
		Intent intent = new Intent(fromActivity, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		// An empty or null title sets hidde_top true. The title extra is still put, possibly null.
		if (TextUtils.isEmpty(title)) {
			intent.putExtra("hidde_top", true);
		}
		ActivityHandover.startActivity(fromActivity, intent);
	}

	//跳转到专题Webview配分享
	public static void gotoWebViewWithShare(Activity fromActivity, String url, String title) {
		Intent intent = new Intent(fromActivity, ActivityWebView.class);
		// Same as gotoWebView plus needShare true.
		intent.putExtra("needShare", true);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		if (TextUtils.isEmpty(title)) {
			intent.putExtra("hidde_top", true);
		}
		ActivityHandover.startActivity(fromActivity, intent);
	}


	/**
	 * 跳转到特别策划WebView
	 *
	 * @param fromActivity
	 * @param ID
	 */
	public static void gotoSpecailWebView(Activity fromActivity, String ID) {
		Intent intent = new Intent(fromActivity, ActivityCurriculumSpecial.class);
		// The special-feature id goes under the key "ID".
		intent.putExtra("ID", ID);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * @param fromActivity
	 * @param questionUrl  问卷调查地址
	 */
	public static void gotoQuestionWebView(Activity fromActivity, String questionUrl) {
		Intent intent = new Intent(fromActivity, ActivityH5Question.class);
		// The questionnaire URL goes under questionUrl with no empty check.
		intent.putExtra("questionUrl", questionUrl);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * @param fromActivity
	 * @param ID
	 */
	public static void gotoInviteNewGift(Activity fromActivity, String ID) {
		Intent intent = new Intent(fromActivity, ActivityInviteNewGiftH5.class);
		// The ID argument is stored under inviewNewGiftUrl, so callers pass the invite page URL as
		// ID.
		intent.putExtra("inviewNewGiftUrl", ID);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到赛事详情
	 *
	 * @param fromActivity
	 * @param event_id     赛事id
	 * @param isCommand    赛事进程0未开始，1进行中，2已结束
	 */
	public static void gotoEvent(Activity fromActivity, String event_id, String isCommand) {
		// The three-argument form sends no event_type. goToMoreList uses it with status "1".
		Intent intent = new Intent(fromActivity, ActivityEventNew.class);
		intent.putExtra("event_id", event_id);
		intent.putExtra("event_status", isCommand);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到赛事详情
	 *
	 * @param fromActivity
	 * @param event_id     赛事id
	 * @param isCommand    赛事进程0未开始，1进行中，2已结束
	 */
	public static void gotoEvent(Activity fromActivity, String event_id, String isCommand,String event_type) {
		// Adds event_type. goToDimensionDoor, go2AdsActivity and the home flow pass c_content
		// here.
		Intent intent = new Intent(fromActivity, ActivityEventNew.class);
		intent.putExtra("event_id", event_id);
		intent.putExtra("event_status", isCommand);
		intent.putExtra("event_type", event_type);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	public static void go2TopicDetail(Context fromActivity, String topic_id) {
		// Casts the Context to Activity. A topic_id that is null or empty is passed through
		// unchecked.
		Intent intent = new Intent(fromActivity, ActivityTopicDetail.class);
		intent.putExtra("topic_id", topic_id);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void goToLiveDetails(Context fromActivity, String live_id) {
		// An empty live id is logged and nothing opens.
		if(TextUtils.isEmpty(live_id)) {
			LogUtil.e("HJLiveDetailsActivity", "live_id is null");
			return;
		}
		Intent intent = new Intent(fromActivity, HJLiveDetailsActivity.class);
		intent.putExtra("live_info_id", live_id);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void go2ChatActivity(Context fromActivity, String openImId) {
		// The chat partner's IM id goes to SgkImHandover.startP2PSession; the Context is not cast
		// here.
		SgkImHandover.startP2PSession(fromActivity, openImId);
	}

	public static void go2OpusList(Context fromActivity, String courseId) {
		Intent intent = new Intent(fromActivity, ActivityOpusList.class);
		intent.putExtra("course_id", courseId);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void go2CommentList(Context fromActivity, String fromId, String type) {
		Intent intent = new Intent(fromActivity, ActivityCourseCommentList.class);
		// fromId goes under course_id and type under user_id.
		intent.putExtra("course_id", fromId);
		intent.putExtra("user_id", type);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void goToCommentList(Context fromActivity, String fromId, String type) {
		// Shared comment list: the content id and the source type tell ComCommentsActivity which
		// thread to load.
		Intent intent = new Intent(fromActivity, ComCommentsActivity.class);
		intent.putExtra("content_id", fromId);
		intent.putExtra("from_type", type);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void goToComReplyList(Context fromActivity, String fromId, String commentId, String type) {
		Intent intent = new Intent(fromActivity, ComAllCReplyActivity.class);
		// Reply list for one comment: comment_id picks the comment and content_id plus from_type
		// name its parent content.
		intent.putExtra("comment_id", commentId);
		intent.putExtra("content_id", fromId);
		intent.putExtra("from_type", type);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void goToComReplyList(Context fromActivity, String fromId, String commentId, String type, String key) {
		Intent intent = new Intent(fromActivity, ComAllCReplyActivity.class);
		// Same as the four-argument form plus body_subject set to key.
		intent.putExtra("body_subject", key);
		intent.putExtra("comment_id", commentId);
		intent.putExtra("content_id", fromId);
		intent.putExtra("from_type", type);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void go2ClassCommentList(Context fromActivity, String id) {
		Intent intent = new Intent(fromActivity, ActivityFreeVideoCommentList.class);
		// The class id is put under class_id.
		intent.putExtra("class_id", id);
		ActivityHandover.startActivity((Activity) fromActivity, intent);
	}

	public static void go2ChatActivity(Activity fromActivity, String openIm_id, String userName) {
		// Only the IM id reaches SgkImHandover; userName is not passed on.
		SgkImHandover.startP2PSession(fromActivity, openIm_id);
	}

	public static void go2WeekRankCourse(Activity fromActivity) {
		Intent intent1 = new Intent();
		intent1.setClass(fromActivity, ActivityRankCourse.class);
		// Opens the course ranking with a fixed title and rank id "w".
		intent1.putExtra("rank_key_title", "人气最好教程");
		intent1.putExtra("rank_key_id", "w");
		ActivityHandover.startActivity(fromActivity, intent1);
	}

	/**
	 * 跳转到课程申请页
	 *
	 * @param currentActivity
	 * @param beanCurriculumApply 如果是处于编辑状态，该条传输的为老师课程申请信息数据
	 * @param nextActivity
	 * @param tasktypeFlag        是否是我的（主页）任务
	 * @param isFinish            当前Activity是否finish掉
	 * @param isNextFromBottom    跳转的Activity是否是从底部出来的
	 */
	public static void startCurriculumApplyActivity(Activity currentActivity,
	                                                BeanCurriculumApply beanCurriculumApply,
	                                                Class nextActivity,
	                                                boolean tasktypeFlag,
	                                                boolean isFinish,
	                                                boolean isNextFromBottom) {
		Intent intent = new Intent(currentActivity, nextActivity);
		// A null apply bean shows sgk_curriculumapply_error_parameter_null and opens nothing; the
		// task flag is added only together with the bean.
		if (beanCurriculumApply != null) {
			intent.putExtra("curriculum_applyinfo", beanCurriculumApply);
			intent.putExtra("is_task_from_userhome", tasktypeFlag);
			// Plain startActivity so the transition set just after applies, the same pattern as
			// startCourseMakeActivity.
			currentActivity.startActivity(intent);
			if (isNextFromBottom) {
				currentActivity.overridePendingTransition(R.anim.sgk_slide_in_right_open, R.anim.sgk_slide_out_left_close);
			} else {
				currentActivity.overridePendingTransition(R.anim.sgk_slide_in_left_open, R.anim.sgk_slide_out_right_close);
			}
			// finish runs after the transition, so the current screen leaves with the chosen
			// animation.
			if (isFinish) {
				currentActivity.finish();
			}
		} else {
			ToastUtil.show(currentActivity, R.string.sgk_curriculumapply_error_parameter_null);
		}
	}

	/**
	 * 跳转到课程教学页
	 *
	 * @param fromActivity
	 * @param isFromSend   是否是发布后完成的回调
	 */
	public static void goToCurriculumMake(Activity fromActivity, String uid, boolean isFromSend) {
		// After sending, two broadcasts go out, the user-home apply notice with uid and then the
		// apply-finish notice, and no screen opens.
		if (isFromSend) {
			ManagerBroadCast.sendUserHomeCurriculumApply(fromActivity, uid);
			ManagerBroadCast.sendCurriculumApplyFinish(fromActivity);
		} else {
			// Otherwise the uid argument is replaced by the signed-in user's id, and the home page
			// opens only if that id is non-empty.
			uid = SgkUserInfoUtil.getUserId(fromActivity);
			if (!TextUtils.isEmpty(uid)) {
				ActivityUserHomeNew.launchActivity(fromActivity, uid);
			}
		}
	}

	/**
	 * 跳转到用户协议
	 *
	 * @param mContext
	 * @param url
	 */
	public static void gotoAgreement(Activity mContext, String url) {
		Intent intent = new Intent(mContext, ActivityAgreementH5.class);
		// The URL goes under the same fixed string key that the summary_report route uses, so
		// ActivityAgreementH5 reads it there.
		intent.putExtra("https://www.ishougongke.com/index.php?", url);
		ActivityHandover.startActivity(mContext, intent);
	}


	/**
	 * 跳转到用户协议
	 *
	 * @param mContext
	 * @param url
	 */
	public static void gotoAgreement(Activity mContext, String title, String url) {
		Intent intent = new Intent(mContext, ActivityAgreementH5.class);
		intent.putExtra("https://www.ishougongke.com/index.php?", url);
		// Same as the two-argument form plus a title extra.
		intent.putExtra("title", title);
		ActivityHandover.startActivity(mContext, intent);
	}

	/**
	 * 跳转到徽章
	 *
	 * @param activity
	 */
	public static void go2Badge(Activity activity, String userId) {
		Intent intent = new Intent(activity, ActivityBadge.class);
		// The badge page shows the user given by userId.
		intent.putExtra("user_id", userId);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到VIP购买
	 *
	 * @param activity
	 */
	public static void gotoBuyVip(Activity activity) {
		// Opens VIP purchase with no extras and no login check; goToDimensionDoor does the login
		// check before calling this.
		Intent intent = new Intent(activity, ActivityBuyVip.class);
		ActivityHandover.startActivity(activity, intent);
	}

	public static void gotoResultBuyVip(Activity activity, int result) {
		Intent intent = new Intent(activity, ActivityBuyVip.class);
		// result is used as the request code, so the caller's onActivityResult gets it back after
		// purchase.
		ActivityHandover.startActivityForResult(activity, intent, result);
	}

	/**
	 * 订单确认页(跳转出发点)
	 *
	 * @param fromActivity
	 * @param id
	 * @param key
	 */
	public static void gotoCrowdFundingOrderFO(Activity fromActivity, String id
			, String key) {
		Intent intent = new Intent(fromActivity, ActivityCrowdFundingOrderFO.class);
		// id and key travel unchanged to the crowd-funding order confirmation.
		intent.putExtra("id", id);
		intent.putExtra("key", key);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 课程订单填写页(跳转出发点)
	 *
	 * @param fromActivity
	 * @param curriculum_id
	 */
	public static void gotoCurriculumLessonsOrderFill(Activity fromActivity, String curriculum_id) {
		Intent intent = new Intent(fromActivity, ActivityCurriculumLessonOrderFill.class);
		// Plain lesson order form with the curriculum id only.
		intent.putExtra("curriculum_id", curriculum_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 课程订单填写页(跳转出发点)--带规格跳转
	 *
	 * @param fromActivity
	 * @param curriculum_id
	 */
	public static void gotoCurriculumLessonsOrderFill(Activity fromActivity, String curriculum_id, String spec_price, String spec_name, int spec_index) {
		Intent intent = new Intent(fromActivity, ActivityCurriculumLessonOrderFill.class);
		intent.putExtra("curriculum_id", curriculum_id);
		// This overload also carries the chosen spec: price and name as Strings and the spec index
		// as an int.
		intent.putExtra("spec_price", spec_price);
		intent.putExtra("spec_name", spec_name);
		intent.putExtra("spec_index", spec_index);

		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 物品订单填写页(跳转出发点)
	 *
	 * @param fromActivity
	 * @param curriculum_id
	 */
	public static void gotoCurriculumGoodsOrderFill(Activity fromActivity, String curriculum_id, String curriculum_type) {
		Intent intent = new Intent(fromActivity, ActivityCurriculumGoodsOrderFill.class);
		intent.putExtra("curriculum_id", curriculum_id);
		// The curriculum type travels under gtype, the same key gotoOrderFill and the order detail
		// routes use.
		intent.putExtra("gtype", curriculum_type);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 课程市集(跳转出发点)
	 *
	 * @param fromActivity
	 */
	public static void gotoCurriculumMarket(Activity fromActivity) {
		// The curriculum market opens ActivityOfflineCourse. homeFlowItemGoOtherActivity builds
		// the same Intent for class_list.
		Intent intent = new Intent(fromActivity, ActivityOfflineCourse.class);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到线下课H5页面
	 *
	 * @param fromActivity
	 * @param offline_class_id 课程ID
	 */
	public static void go2OfflineClassH5(Activity fromActivity, String offline_class_id) {
		// An empty id is logged with tag OfflineClass and nothing opens.
		if (TextUtils.isEmpty(offline_class_id)) {
			LogUtil.e("OfflineClass", "hand_id is null");
			return;
		}
		Intent intent = new Intent(fromActivity, ActivityH5offlineClass.class);
		intent.putExtra("offline_class_id", offline_class_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程详情页
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void go2CurriculumDetail(Activity fromActivity, String curriculum_id) {
		// After the empty check this goes to the video course detail, the same screen
		// go2VipVideoCourse opens.
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "hand_id is null");
			return;
		}
		GoToOtherActivity.go2VideoCourseDetail(fromActivity, curriculum_id);
	}

	/**
	 * 跳转到vip视频课程详情页
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void go2VipVideoCourse(Activity fromActivity, String curriculum_id) {
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "hand_id is null");
			return;
		}
		// Same steps as go2CurriculumDetail; the VIP path opens the same
		// VideoCourseDetailActivity.
		GoToOtherActivity.go2VideoCourseDetail(fromActivity, curriculum_id);
	}

	public static void go2VideoCourseDetail(Context fromActivity, String courseId) {
		// No empty check here; callers that need one, such as the two methods above, check before
		// calling.
		VideoCourseDetailActivity.Companion.start(fromActivity, courseId);
	}

	/**
	 * 跳转到付费课程详情页
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void go2ChargeCourseDetail(Activity fromActivity, String curriculum_id) {
		// Paid course detail uses its own screen, ActivityChargeCourseDetail, unlike the two
		// methods above.
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "hand_id is null");
			return;
		}
		Intent intent = new Intent(fromActivity, ActivityChargeCourseDetail.class);
		intent.putExtra("curriculum_id", curriculum_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程订单详情(参加的课程订单)
	 *
	 * @param fromActivity
	 * @param curriculumorder_id 订单ID
	 */
	public static void go2CurriculumOrderDetail(Activity fromActivity, String curriculumorder_id) {
		if (TextUtils.isEmpty(curriculumorder_id)) {
			LogUtil.e("", "order_id is null");
			return;
		}
		// The order seen as a participant opens ActivityOfflineClassOrderView;
		// go2OfflineClassOrderDetail below opens a different screen with the same extra key.
		Intent intent = new Intent(fromActivity, ActivityOfflineClassOrderView.class);
		intent.putExtra("curriculumorder_id", curriculumorder_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程订单详情(我的订单)
	 *
	 * @param fromActivity
	 * @param curriculumorder_id 订单ID
	 */
	public static void go2OfflineClassOrderDetail(Activity fromActivity, String curriculumorder_id) {
		if (TextUtils.isEmpty(curriculumorder_id)) {
			LogUtil.e("ActivityOfflineClassOrderDetailNew", "order_id is null");
			return;
		}
		// The "my orders" view of the same order id uses ActivityOfflineClassOrderDetailNew.
		Intent intent = new Intent(fromActivity, ActivityOfflineClassOrderDetailNew.class);
		intent.putExtra("curriculumorder_id", curriculumorder_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程评价
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void go2CurriculumComment(Activity fromActivity, String curriculum_id, String curriculumorder_id) {
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "class_id is null");
			return;
		}
		// A new comment needs the curriculum id; the order id is passed even when empty.
		Intent intent = new Intent(fromActivity, ActivityCurriculumComment.class);
		intent.putExtra("curriculum_id", curriculum_id);
		intent.putExtra("curriculumorder_id", curriculumorder_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程修改评价
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void go2CurriculumModifyComment(Activity fromActivity, String curriculum_id, String curriculumorder_id, String curriculum_comment_id, String curriculum_comment_text, String curriculum_comment_rating) {
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "class_id is null");
			return;
		}
		// Editing reuses ActivityCurriculumComment; the comment id, text and rating extras
		// presumably mark it as an edit of an existing comment.
		Intent intent = new Intent(fromActivity, ActivityCurriculumComment.class);
		intent.putExtra("curriculum_comment_id", curriculum_comment_id);
		intent.putExtra("curriculum_comment_text", curriculum_comment_text);
		intent.putExtra("curriculum_comment_rating", curriculum_comment_rating);
		intent.putExtra("curriculum_id", curriculum_id);
		intent.putExtra("curriculumorder_id", curriculumorder_id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到我的课程详情(我发布的课)
	 *
	 * @param fromActivity
	 * @param curriculum_id 课程ID
	 */
	public static void gotoTecherCurriculuOrderDetail(Activity fromActivity, String curriculum_id, String curriclumtype) {
		if (TextUtils.isEmpty(curriculum_id)) {
			LogUtil.e("", "curriculum_id is null");
			return;
		}
		// The teacher's published-course detail gets the id and the curriculum type.
		Intent intent = new Intent(fromActivity, ActivityCurriculumOrderMyOrderDetail.class);
		intent.putExtra("curriculum_id", curriculum_id);
		intent.putExtra("curriclumtype", curriclumtype);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程订单支付成功结果页
	 *
	 * @param fromActivity
	 * @param openIm_id         聊天账号
	 * @param curriculum_id     课程ID
	 * @param curriculumorder_sn 订单名称
	 * @param curriculumorder_adress 地址
	 * @param curriclumtype
	 * @param subject 课程名称
	 * @param orider_uname 姓名
	 * @param mobile   电话
	 * @param add_time
	 * @param order_status
	 * @param zero_curriculem
	 */
	public static void gotoOrderPaySuccess(Activity fromActivity, String openIm_id, String curriculum_id, String curriculum_groupid,
	                                       String curriculumorder_sn, String curriculumorder_adress, String curriclumtype,
	                                       String seller_id, String subject, String orider_uname, String mobile, String add_time,
	                                       String order_status, String[] contact_way, boolean zero_curriculem) {
		// Logs the group id before building the Intent.
		LogUtil.i("686","______________zhege gotoOrderPaySuccess" + curriculum_groupid);
		// Fifteen arguments become fourteen extras for the result page, contact_way as a String
		// array and zero_curriculem as a boolean.
		Intent intent = new Intent(fromActivity, ActivityCurriculumOrderResult.class);
		intent.putExtra("openIm_id", openIm_id);
		intent.putExtra("curriculum_id", curriculum_id);
		intent.putExtra("curriculum_groupid", curriculum_groupid);
		intent.putExtra("curriculumorder_sn", curriculumorder_sn);
		intent.putExtra("curriculumorder_adress", curriculumorder_adress);
		intent.putExtra("curriclumtype", curriclumtype);
		intent.putExtra("subject", subject);
		intent.putExtra("orider_uname", orider_uname);
		intent.putExtra("mobile", mobile);
		intent.putExtra("add_time", add_time);
		intent.putExtra("order_status", order_status);
		intent.putExtra("zero_curriculem", zero_curriculem);
		intent.putExtra("seller_id", seller_id);
		intent.putExtra("contact_way", contact_way);

		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转到课程订单支付成功结果页
	 *
	 * @param fromActivity
	 * @param openIm_id         聊天账号
	 * @param curriculum_id     课程ID
	 * @param curriculumorder_sn 订单名称
	 * @param curriculumorder_adress 地址
	 * @param curriclumtype
	 * @param subject 课程名称
	 * @param orider_uname 姓名
	 * @param mobile   电话
	 * @param add_time
	 * @param order_status
	 * @param zero_curriculem
	 */
	public static void gotoOrderPaySuccess(Activity fromActivity, String openIm_id, String curriculum_id, String curriculum_groupid,
	                                       String curriculumorder_sn, String curriculumorder_adress, String curriclumtype, String seller_id,
	                                       String subject, String orider_uname, String mobile, String add_time, String order_status,
	                                       boolean zero_curriculem, String curriculum_come_from) {
		// This overload sends curriculum_come_from instead of contact_way; the other extras match
		// the first form.
		Intent intent = new Intent(fromActivity, ActivityCurriculumOrderResult.class);
		intent.putExtra("openIm_id", openIm_id);
		intent.putExtra("curriculum_id", curriculum_id);
		intent.putExtra("curriculum_groupid", curriculum_groupid);
		LogUtil.i("686","__________gotoOrderPaySuccess" + curriculum_groupid);
		intent.putExtra("curriculumorder_sn", curriculumorder_sn);
		intent.putExtra("curriculumorder_adress", curriculumorder_adress);
		intent.putExtra("curriclumtype", curriclumtype);
		intent.putExtra("subject", subject);
		intent.putExtra("orider_uname", orider_uname);
		intent.putExtra("mobile", mobile);
		intent.putExtra("add_time", add_time);
		intent.putExtra("order_status", order_status);
		intent.putExtra("zero_curriculem", zero_curriculem);
		intent.putExtra("seller_id", seller_id);
		intent.putExtra("curriculum_come_from", curriculum_come_from);

		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 广告内跳转
	 *
	 * @param act
	 * @param bean 传过来的广告对象
	 */
	public static void go2AdsActivity(Activity act, BeanHomeAdv bean) {
		// The switch reads the ad's int type. A null bean throws NullPointerException, and any
		// type not listed does nothing with no toast.
		switch (bean.getType()) {
			case 10://市集
				// Type 10 opens the market tab.
				GoToOtherActivity.go2Market(act);
				break;
			case 11://手工课程详情
				// Type 11 opens the course detail with an empty source label.
				GoToOtherActivity.go2CourseDetail(act, bean.getId(), "");
				break;
			case 15://赛事详情
			case 16:
				// Types 15 and 16 both open the event detail; is_expired is passed as the event
				// status and c_content as event_type.
				GoToOtherActivity.gotoEvent(act, bean.getId(), bean.getIs_expired(), bean.getC_content());
				break;
			case 17://投票专题
				GoToOtherActivity.go2TopicDetail(act, bean.getId());
				break;
			case 19://课程市集线下
				// Type 19 switches tabs by broadcast, but only when DeviceUtil reports a
				// connection; otherwise sgk_tip_network_no_connect is shown.
				boolean isConnect = DeviceUtil.deviceConnect(act);
				if (isConnect) {
					// The broadcast uses only this action string; whichever receiver is registered
					// for it does the tab switch.
					Intent intent = new Intent("com.selbemex.crafter.back_to_tab_class");
					act.sendBroadcast(intent);
				} else {
					ToastUtil.show(act, R.string.sgk_tip_network_no_connect);
				}
				break;
			case 20://课程详情
				// Type 20 goes through go2CurriculumDetail, so the video course detail opens.
				GoToOtherActivity.go2CurriculumDetail(act, bean.getId());
				break;
			case 23://秒杀活动
				// Type 23 opens the flash-sale frame with the ad id as path, not from the order
				// list, and a null OrderInfo.
				GoToOtherActivity.go2WebFrame(act, bean.getId(), false, null);
				break;
			default:
				break;
		}
	}

	public static void go2Expert(Activity fromActivity) {
		// The five methods that follow each open one screen with no extras.
		ActivityHandover.startActivity(fromActivity, new Intent(fromActivity, ActivityExpert.class));
	}

	public static void go2Rank(Activity fromActivity) {
		ActivityHandover.startActivity(fromActivity, new Intent(fromActivity, ActivityRank.class));
	}

	public static void go2Topic(Activity fromActivity) {
		ActivityHandover.startActivity(fromActivity, new Intent(fromActivity, ActivityTopic.class));
	}

	public static void go2EventList(Activity fromActivity) {
		ActivityHandover.startActivity(fromActivity, new Intent(fromActivity, ActivityEventList.class));
	}

	public static void go2Dynamic(Activity fromActivity) {
		ActivityHandover.startActivity(fromActivity, new Intent(fromActivity, ActivityTabDiscover.class));
	}

	public static void go2Browser(Activity fromActivity, String url) {
		final Uri uri = Uri.parse(url);
		ActivityHandover.startActivity(fromActivity, new Intent(Intent.ACTION_VIEW, uri));
	}

	public static void go2ClassQcode(Activity activity, String orderId) {
		Intent intent = new Intent(activity, ActivityClassQcode.class);
		// The order id goes under key_order_id for the QR code screen.
		intent.putExtra("key_order_id", orderId);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到秒杀活动
	 *
	 * @param activity
	 * @param path
	 * @param isFromOrderList 是否是从订单列表跳入
	 */
	public static void go2WebFrame(Activity activity, String path, boolean isFromOrderList, OrderInfo orderInfo) {
		Intent intent = new Intent(activity, ActivityFlashWebFrame.class);
		intent.putExtra("extra_path", path);
		// orderInfo is put as given; go2AdsActivity passes null here.
		intent.putExtra("extra_order_info", orderInfo);
		intent.putExtra("extra_is_from_order_list", isFromOrderList);
		ActivityHandover.startActivity(activity, intent);
	}

	public static void go2WebFrame(Activity activity, String path, boolean isFromHomeTabFlash) {
		Intent intent = new Intent(activity, ActivityFlashWebFrame.class);
		intent.putExtra("extra_path", path);
		// This overload sends extra_is_flash_home instead of order info and the order-list flag.
		intent.putExtra("extra_is_flash_home", isFromHomeTabFlash);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到市集
	 */
	public static void go2Market(Activity activity) {
		Intent intent = new Intent();
		// Intent.setClass gives the same explicit Intent as the two-argument constructor.
		intent.setClass(activity, ActivityTabMarket.class);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到课程列表首页
	 *
	 * @param activity
	 */
	public static void go2CourseList(Activity activity) {
		// The course list opens with no filters; the overload below presets them.
		Intent intent = new Intent(activity, ActivityCourseNew.class);
		ActivityHandover.startActivity(activity, intent);
	}

	/**
	 * 跳转到课程列表页
	 *
	 * @param activity
	 * @param cate_group_id   课程品类 0 全部  1--手工教程   2--视频课程   3--手工开播
	 * @param cate_child_id   兴趣标签ID
	 * @param cate_child_name 兴趣标签名称
	 * @param course_time     课时长短 1--3课时以内 2--4-7课时 3--8课时以上
	 * @param course_time_name
	 * @param sort_type       排序类型 2--最新 1--默认排序
	 * @param sort_type_name
	 */
	public static void go2CourseList(Activity activity, String cate_group_id, String cate_child_id,
	                                 String cate_child_name, String course_time, String course_time_name,
	                                 String sort_type, String sort_type_name) {
		// All filter values go as String extras; the Javadoc lists the accepted codes.
		Intent intent = new Intent(activity, ActivityCourseNew.class);
		intent.putExtra("cate_group_id", cate_group_id);
		intent.putExtra("cate_child_id", cate_child_id);
		intent.putExtra("cate_child_name", cate_child_name);
		intent.putExtra("course_time", course_time);
		intent.putExtra("course_time_name", course_time_name);
		intent.putExtra("sort_type", sort_type);
		intent.putExtra("sort_type_name", sort_type_name);
		ActivityHandover.startActivity(activity, intent);
	}

	public static void go2CurriculumClassRoom(Activity activity, String type, String curriculum_id, String letter) {
		// An empty type returns at once. type is sent as curriculum_groupid, letter is not sent,
		// and the screen starts with activity.startActivity rather than ActivityHandover.
		if (TextUtils.isEmpty(type)) {
			return;
		}
		Intent intent = new Intent(activity, com.selbemex.crafter.curriculum.ActivityCurriculumClassRoomVitamio.class);
		intent.putExtra("curriculum_groupid", type);
		intent.putExtra("curriculum_id", curriculum_id);
		activity.startActivity(intent);
	}

	/**
	 * 上传日志兼服务
	 *
	 * @param mContext
	 * @param requestParam
	 * @param requestUrl
	 * @param response
	 */
	public static void go2UploadErrorLog(Context mContext, String requestParam, String requestUrl, String response, String apiType) {
		// The request, URL and response of the failed call go to LogUploadService, with apiType
		// under the key others.
		Intent intent = new Intent(mContext, LogUploadService.class);
		intent.putExtra("requestParam", requestParam);
		intent.putExtra("requestUrl", requestUrl);
		intent.putExtra("responseData", response);
		intent.putExtra("others", apiType);
		mContext.startService(intent);
	}

	/**
	 * 跳转到订单详情
	 *
	 * @param activity
	 * @param order_sn
	 */
	public static void go2OrderDetailSN(Context activity, String gtype, String order_sn) {
		// Looks up the order by serial number (order_sn); go2OrderDetailID below opens the same
		// screen by order_id.
		Intent intent = new Intent(activity, ActivityViewOrderDetailNew.class);
		intent.putExtra("gtype", gtype);
		intent.putExtra("order_sn", order_sn);
		ActivityHandover.startActivity((Activity) activity, intent);
	}

	/**
	 * 跳转到订单详情
	 *
	 * @param activity
	 * @param order_id
	 */
	public static void go2OrderDetailID(Context activity, String gtype, String order_id) {
		// Same screen as go2OrderDetailSN, keyed by order_id instead.
		Intent intent = new Intent(activity, ActivityViewOrderDetailNew.class);
		intent.putExtra("gtype", gtype);
		intent.putExtra("order_id", order_id);
		ActivityHandover.startActivity((Activity) activity, intent);
	}

	/**
	 * 到客服系统
	 *
	 * @param activity
	 * @param order_type 订单类型(0-商品订单，1-开播订单)
	 */
	public static void goToCustomerService(Context activity, String order_type) {
		// order_type is a String here and opens CustomerServiceActivity.
		Intent intent = new Intent(activity, CustomerServiceActivity.class);
		intent.putExtra("order_type", order_type);
		ActivityHandover.startActivity((Activity) activity, intent);
	}

	public static void go2CustomService(Context activity, int order_type) {
		// order_type is an int here and opens a different screen, ActivityOrderCustomService.
		Intent intent = new Intent(activity, ActivityOrderCustomService.class);
		intent.putExtra("order_type", order_type);
		ActivityHandover.startActivity((Activity) activity, intent);
	}

	/**
	 * @param fromActivity
	 * @param type         TAG_COURSE 课程话题列表 TAG_MARKET_MATERIAL 市集物料  TAG_MARKET_PRODUCT 市集产品
	 * @param id           话题id
	 */
	public static void go2TopicList(Activity fromActivity, String type, String id) {
		// type should be one of the three constants in the Javadoc; id is the topic tag.
		Intent intent = new Intent(fromActivity, ActivityTabMarketTopic.class);
		intent.putExtra("topic_list_type", type);
		intent.putExtra("topic_tag_id", id);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 话题详情页(H5)
	 *
	 * @param fromActivity
	 * @param url
	 * @param isGoodsDeatail 是否是商品详情
	 */
	public static void go2TopicDetailH5(Activity fromActivity, String url, String isGoodsDeatail) {
		// An empty URL returns. isGoodsDeatail is put as a String under isGoodsDetail.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(fromActivity, ActivityTopicDetailH5.class);
		intent.putExtra("url", url);
		intent.putExtra("isGoodsDetail", isGoodsDeatail);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 话题详情页(H5)
	 *
	 * @param fromActivity
	 * @param url
	 */
	public static void go2TopicDetailH5(Activity fromActivity, String url) {
		// Same as the three-argument form without the goods flag. goToDimensionDoor, goToTopic and
		// the home flow use this one.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent(fromActivity, ActivityTopicDetailH5.class);
		intent.putExtra("url", url);
		ActivityHandover.startActivity(fromActivity, intent);
	}

	/**
	 * 跳转二维码扫描
	 */
	public static void go2QRCodeScanActivity(Context context) {
		// The scan screen's own IntentBuilder creates the Intent, and it is started on the Context
		// directly.
		context.startActivity(new SgkQRCodeScanActivity.IntentBuilder(context).build());
	}

	/**
	 * 去商城首页配置的 专属场所
	 *
	 * @param context
	 */
	public static void goShopRelevantActivity(Context context, List<BeanShopping.DataBean.NavBean.LinksBean> linkBeare, int position) {
		// The whole method is inside a try, so any exception below, such as a bad index, a null
		// link type or a failed cast, is printed and nothing opens.
		try {
			// A null or empty list returns silently, without the toast.
			if (linkBeare == null || linkBeare.size() <= 0) {
				return;
			}

			// position is not range-checked. An index outside the list throws
			// IndexOutOfBoundsException, which the catch swallows.
			String otherType = linkBeare.get(position).getLink_type();
			// Two steps: the link-type string is first mapped to an int code, and then the code
			// picks the target. Unknown strings stay -1 and end in the toast.
			int type = -1;
			switch (otherType) {
				case "store_list":
					type = 0;
					break;
				case "goods_best":
					type = 1;
					break;
				case "coupon_center":
					type = 2;
					break;
				case "store_info":
					type = 3;
					break;
				case "good_info":
					type = 4;
					break;
				default:
					break;
			}
			switch (type) {
				case 0:
					Intent storeIntent = new Intent(context, ActivityShopRecommend.class);
					ActivityHandover.startActivity((Activity) context, storeIntent);
					break;
				case 1:
					Intent goodsIntent = new Intent(context, ActivityGoodsRecommend.class);
					ActivityHandover.startActivity((Activity) context, goodsIntent);
					break;
				case 2:
					// coupon_center maps to code 2, and ActivityWelfareCenter.startActivity takes
					// the Context uncast, so this one target works from a non-Activity Context.
					ActivityWelfareCenter.startActivity(context);

					break;
				case 3:
					Intent intent = new Intent(context, ActivityStore.class);
					// link_info is put as a String shop_id here, while goShopOtherActivity puts an
					// int under the same key.
					intent.putExtra("shop_id", linkBeare.get(position).getLink_info());
					ActivityHandover.startActivity((Activity) context, intent);
					break;
				case 4:
					Intent good = new Intent(context, ActivityShopDetail.class);
					good.putExtra("good_id", linkBeare.get(position).getLink_info());
					// Goods opened from this list always get the come_from label "商城首页-推荐区".
					good.putExtra("come_from", "商城首页-推荐区");
					ActivityHandover.startActivity((Activity) context, good);
					break;
				default:
					// Codes left at -1 by the first switch show please_update_version.
					ToastUtil.show(context, R.string.please_update_version);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 商城首页的 商家
	 *
	 * @param context
	 * @param storeId
	 */
	public static void goShopOtherActivity(Context context, int storeId) {
		try {
			// A store id of zero or less opens ActivityMain with index 2 and returns, so the store
			// screen is skipped.
			if (storeId <= 0) {
				Intent intent = new Intent(context, ActivityMain.class);
				intent.putExtra("index", 2);
				ActivityHandover.startActivity((Activity) context, intent);
				return;
			}
			Intent intent = new Intent(context, ActivityStore.class);
			// shop_id is an int extra here.
			intent.putExtra("shop_id", storeId);
			ActivityHandover.startActivity((Activity) context, intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * @param context
	 * @param typeName 跳的那个活动名字
	 */
	public static void goHeritageOtherActivity(Context context, String typeName) {
		try {
			// Two steps again: the typeName string maps to a code and the code picks the screen.
			// The second switch has no default, so unknown names and -1 do nothing, with no toast.
			int type = -1;
			// A null typeName throws NullPointerException in this String switch, which the catch
			// prints.
			switch (typeName) {
				case "feiyi_yx":
					type = 0;
					break;
				case "feiyi_jt":
					type = 1;
					break;
				case "feiyi_sj":
					type = 2;
					break;
				case "feiyi_wl":
					type = 3;
					break;
				default:
					break;
			}
			switch (type) {
				case 0:
					Intent heritageIntent = new Intent(context, ActivityHeritageImpression.class);
					ActivityHandover.startActivity((Activity) context, heritageIntent);
					break;
				case 1:
					Intent classroomIntent = new Intent(context, ActivityHeritageClassroom.class);
					ActivityHandover.startActivity((Activity) context, classroomIntent);
					break;
				case 2:
					Intent intent = new Intent(context, ActivityStore.class);
					// feiyi_sj opens ActivityStore with a fixed shop id.
					intent.putExtra("shop_id", 10014);
					ActivityHandover.startActivity((Activity) context, intent);
					break;
				case 3:
					// feiyi_wl shows a literal toast and opens nothing.
					ToastUtil.show(context, "敬请期待...");
					break;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给首页推荐列表数据进行跳转
	 *
	 * @param context
	 * @param beanLabel
	 */
	public static void homeRecommendGoOtherActivity(Context context, BeanLabel beanLabel) {
		// There is no try here, so a null beanLabel throws. shijiTopicInfo goes to goToTopic, the
		// two shiji list types go to goToMoreList, and everything else goes to goToModule with the
		// label's name as title.
		if ("shijiTopicInfo".equals(beanLabel.getLink_type())) {
			goToTopic(context, beanLabel.getLink_type(), beanLabel.getLink_info(), beanLabel.getMob_h5_url(), beanLabel.getTemplate());
		} else if ("shijiMaterialTopic".equals(beanLabel.getLink_type())
				|| "shijiProductTopic".equals(beanLabel.getLink_type())) {
			goToMoreList(context, beanLabel.getLink_type(), beanLabel.getLink_info());
		} else {
			goToModule(context, beanLabel.getLink_type(), beanLabel.getLink_info(), beanLabel.getName());
		}

	}

	private static void goToTopic(Context context, String link_type, String link_info, String mob_h5_url, String template) {
		// A null or empty link_type does nothing. Types other than the two cases below fall out of
		// the switch silently.
		if (!TextUtils.isEmpty(link_type)) {
			switch (link_type) {
				case "courseTopicInfo"://去课程专题
					// With no mobile H5 URL the native topic detail opens with link_info;
					// otherwise the H5 page opens after logging sgk_camp_detail with come_from
					// "首页瀑布流".
					if (TextUtils.isEmpty(mob_h5_url)) {
						go2TopicDetail(context, link_info);
					} else {
						HashMap<String, String> map = new HashMap<>();
						map.put("come_from", "首页瀑布流");
						MobclickAgent.onEvent(context, "sgk_camp_detail", map);
						go2TopicDetailH5((Activity) context, mob_h5_url);
					}
					break;
				case "shijiTopicInfo"://去市集专题
					if (TextUtils.isEmpty(mob_h5_url)) {
						// The native market topic passes false and the template to BCGoToUtil.
						BCGoToUtil.goToMarketCateTopicDetail((Activity) context, false,
								link_info, template);
					} else {
						HashMap<String, String> map = new HashMap<>();
						map.put("come_from", "首页瀑布流");
						MobclickAgent.onEvent(context, "sgk_camp_detail", map);
						go2TopicDetailH5((Activity) context, mob_h5_url);
					}
					break;
			}
		}
	}

	/**
	 * 跳转到更多
	 *
	 * @param context
	 * @param link_type
	 * @param link_info
	 */
	private static void goToMoreList(Context context, String link_type, String link_info) {
		// Both link_type and link_info must be non-empty; otherwise, and for unlisted types,
		// nothing happens.
		if (!TextUtils.isEmpty(link_type) && !TextUtils.isEmpty(link_info)) {
			switch (link_type) {
				case "shijiProductTopic":
					go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", link_info);
					break;
				case "shijiMaterialTopic":
					go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", link_info);
					break;
				case "competition":
					// Events opened this way are always given status "1".
					gotoEvent((Activity) context, link_info, "1");
					break;
				case "courseTopic":
					Intent intent = new Intent(context, ActivityTopicListCourse.class);
					intent.putExtra("topic_tag_id", link_info);
					ActivityHandover.startActivity((Activity) context, intent);
					break;
			}
		}
	}

	/**
	 * 跳转到对应的模块页
	 *
	 * @param context
	 * @param link_type
	 */
	private static void goToModule(Context context, String link_type, String link_info, String title) {
		// An empty link_type returns. Unlisted types hit the empty default and do nothing, without
		// a toast.
		if (TextUtils.isEmpty(link_type)) {
			return;
		}
		switch (link_type) {
			case "handcraftLive"://手工开播
				Intent intent = new Intent(context, HJHandcraftLiveActivity.class);
				// Several module screens receive the label name under tv_title for their header.
				intent.putExtra("tv_title", title);
				ActivityHandover.startActivity((Activity) context, intent);

				break;
			case "courseTopic":
				Intent intent2 = new Intent(context, ActivityTopicListCourse.class);
				intent2.putExtra("topic_tag_id", link_info);
				ActivityHandover.startActivity((Activity) context, intent2);
				break;

			case "handSchool"://非遗手工研习所
				Intent intent3 = new Intent(context, ActivityCultureHeritage.class);
				ActivityHandover.startActivity((Activity) context, intent3);

				break;
			case "attentionFeedList"://关注feed流列表
				Intent intent4 = new Intent(context, ActivityTabInformationFlow.class);
				ActivityHandover.startActivity((Activity) context, intent4);
				break;
			case "darenRecommendedList"://达人推荐
				Intent darenIntent = new Intent(context, ActivityExpertNew.class);
				ActivityHandover.startActivity((Activity) context, darenIntent);

				break;
			case "handGift"://手工定制
				Intent intent5 = new Intent(context, ActivityHandCustomization.class);
				intent5.putExtra("tv_title", title);
				ActivityHandover.startActivity((Activity) context, intent5);
				break;
			case "handGroup":
			case "group"://手工营连接
				// handGroup and group both open ActivityCommentCamp with no extras.
				Intent intent6 = new Intent(context, ActivityCommentCamp.class);
				ActivityHandover.startActivity((Activity) context, intent6);
				break;
			case "competitionList":
				Intent competitionList = new Intent(context, ActivityEventListNew.class);
				ActivityHandover.startActivity((Activity) context, competitionList);
				break;
			case "handcraftMarket":
				//手工小铺首页 作为首页对应的模块
				Intent handcraftMarket = new Intent(context, ActivityTabMarketHome.class);
				handcraftMarket.putExtra("tv_title", title);
				ActivityHandover.startActivity((Activity) context, handcraftMarket);
				break;
			case "lineClass":
				//线下课
				MobclickAgent.onEvent(context, "click_offline_course");
				Intent lineCourse = new Intent(context, ActivityOfflineCourseNew.class);
				lineCourse.putExtra("tv_title", title);
				ActivityHandover.startActivity((Activity) context, lineCourse);
				break;
			case "materialMarket":
				//物料市场首页
				Intent materialMarket = new Intent(context, ActivityMaterialMarket.class);
				materialMarket.putExtra("tv_title", title);
				ActivityHandover.startActivity((Activity) context, materialMarket);
				break;
			case "courseVarious"://课程多列表
				Intent courseVarious = new Intent(context, ActivityTabCourseNew.class);
				// link_info goes under mCurItem as a String, so the receiver converts it to a tab
				// index itself.
				courseVarious.putExtra("mCurItem", link_info);
				ActivityHandover.startActivity((Activity) context, courseVarious);
				break;
			case "openVip":
				//开通vip
				gotoBuyVip((Activity) context);
				break;
			case "handCircleList"://手工圈列表
				Intent sgqIntent = new Intent(context, ActivityTabSgqNew.class);
				ActivityHandover.startActivity((Activity) context, sgqIntent);
				break;
			case "storeRecommend":
				Intent shopRecommend = new Intent(context, ActivityShopRecommend.class);
				ActivityHandover.startActivity((Activity) context, shopRecommend);
				break;
			case "goodsBest":
				Intent goodsBest = new Intent(context, ActivityGoodsRecommend.class);
				ActivityHandover.startActivity((Activity) context, goodsBest);
				break;
			default:
				break;
		}
	}

	/**
	 * 点击推荐flow的item进行跳转，包括首页--推荐、首页--关注中的推荐
	 *
	 * @param context
	 * @param bean    数据
	 */
	public static void homeFlowItemGoOtherActivity(Context context, BeanHome.SlideBean bean) {
		try {
			// A null bean or an empty itemtype returns. Everything after runs inside the try, so
			// thrown exceptions are printed instead of propagating.
			if (bean == null || TextUtils.isEmpty(bean.getItemtype())) {
				return;
			}
			switch (bean.getItemtype()) {
				case "course"://跳到课程详情
					// Every item type reads hand_id as its id or URL, so its meaning changes with
					// itemtype.
					go2CourseDetail((Activity) context, bean.getHand_id(), "");
					break;
				case "event"://跳赛事详情
					// Events pass is_expired as the status and c_content as event_type.
					gotoEvent((Activity) context, bean.getHand_id(), bean.getIs_expired(), bean.getC_content());
					break;
				case "topic"://专题
					go2TopicDetail(context, bean.getHand_id());
					break;
				case "web":
					// A null title makes gotoWebView hide the top bar.
					gotoWebView((Activity) context, bean.getHand_id(), null);
					break;
				case "class"://线上课
					//去上课
					go2Browser((Activity) context, bean.getHand_id());
					break;
				case "class_list"://线下课
					Intent intent = new Intent(context, ActivityOfflineCourse.class);
					ActivityHandover.startActivity((Activity) context, intent);
					break;
				case "web_out":
					// web_out repeats go2Browser inline with the same ACTION_VIEW Intent.
					final Uri uri = Uri.parse(bean.getHand_id());
					ActivityHandover.startActivity((Activity) context, new Intent(Intent.ACTION_VIEW, uri));
					break;
				case "class_special":
					GoToOtherActivity.gotoSpecailWebView((Activity) context, bean.getHand_id());
					break;
				case "shiji_topic"://查看话题专题
					// The BCGoToUtil flag is true unless the bean type is "1", which gives false,
					// the value goToDimensionDoor always uses.
					BCGoToUtil.goToMarketCateTopicDetail((Activity) context, !"1".equals(bean.getType()),
							bean.getHand_id(), bean.getTemplate());
					break;
				case "topic_detail_h5"://推荐原生h5专题
					go2TopicDetailH5((Activity) context, bean.getHand_id());
					break;
				case "topic_market_material_list"://市集专题--物料
					go2TopicList((Activity) context, "TAG_MARKET_MATERIAL", bean.getHand_id());
					break;
				case "topic_market_product_list"://市集专题--产品
					go2TopicList((Activity) context, "TAG_MARKET_PRODUCT", bean.getHand_id());
					break;
				case "topic_course_list"://课程专题
					go2TopicList((Activity) context, "TAG_COURSE", bean.getHand_id());
					break;
				case "offlineClass":
					// offlineClass checks hand_id here, although go2OfflineClassH5 also checks it
					// and logs.
					if(!TextUtils.isEmpty(bean.getHand_id())) {
						go2OfflineClassH5((Activity) context, bean.getHand_id());
					}
					break;
				case "good_info":
					// good_id starts at 0 and stays 0 when hand_id is empty. "57" gives 57, but a
					// non-numeric value throws NumberFormatException, which the outer catch
					// swallows, so nothing opens.
					int id = 0;
					if (!StringUtil.isEmpty(bean.getHand_id()))
						id = Integer.parseInt(bean.getHand_id());
					Intent good = new Intent(context, ActivityShopDetail.class);
					good.putExtra("good_id", id);
					ActivityHandover.startActivity((Activity) context, good);
					break;
				case "store_info":
					// store_info parses hand_id the same way; shop_id is an int extra here as in
					// goShopOtherActivity.
					int shopId = 0;
					if (!StringUtil.isEmpty(bean.getHand_id()))
						shopId = Integer.parseInt(bean.getHand_id());
					Intent intent1 = new Intent(context, ActivityStore.class);
					intent1.putExtra("shop_id", shopId);
					ActivityHandover.startActivity((Activity) context, intent1);
					break;
				case "storeRecommend":
					Intent shopRecommend = new Intent(context, ActivityShopRecommend.class);
					ActivityHandover.startActivity((Activity) context, shopRecommend);
					break;
				case "goodsBest":
					Intent goodsBest = new Intent(context, ActivityGoodsRecommend.class);
					ActivityHandover.startActivity((Activity) context, goodsBest);
					break;
				default:
					// Unknown item types show the literal text "请升级新版本" rather than the string
					// resource the other dispatchers use.
					ToastUtil.show(context, "请升级新版本");
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击搜索结果推荐flow的item进行跳转，包括首页--推荐、首页--关注中的推荐
	 *
	 * @param context
	 * @param bean    数据
	 */
	public static void homeFlowItemGoOtherActivity(Context context, BeanFallsItem bean, boolean isFromHome) {
		// There is no try block in this method. A null type throws in the String switch, and a
		// null remarks on the "group" path throws as well.
		String type = bean.getType();
		// Two steps: the string type maps to an int code and the second switch acts on it. Unknown
		// types stay -1 and reach the please_update_version toast.
		int type1 = -1;
		switch (type) {
			case "shop_goods":
				type1 = 0;
				break;
			case "advance":
				type1 = 1;
				break;
			case "group":
				type1 = 2;
				break;
			case "c2c_goods":
				type1 = 3;
				break;
			case "storeRecommend":
				type1 = 4;
				break;
			case "goodsBest":
				type1 = 5;
				break;
			default:
				break;
		}
		// The source label is "首页瀑布流" when isFromHome is true and "标签分类页" otherwise, for both
		// goods routes.
		String com_from = "首页瀑布流";
		switch (type1) {
			case 0://start ActivityShopDetail
				Intent good = new Intent(context, ActivityShopDetail.class);
				int id = 0;
				try {
					// A bad or null id is swallowed here, so id stays 0 and the detail page still
					// opens with good_id 0; for example "abc" gives 0.
					id = Integer.parseInt(bean.getId());
				} catch (Exception e) {
				}

				good.putExtra("come_from", isFromHome ? com_from : "标签分类页");
				good.putExtra("good_id", id);
				ActivityHandover.startActivity((Activity) context, good);
				break;
			case 1://start H5
				// Starts from an empty Detail so goToDimensionDoor never gets null here, even when
				// remarks carries no detail.
				Detail detail = new Detail();
				if (bean.getRemarks() != null && bean.getRemarks().getDetail() != null) {
					detail = bean.getRemarks().getDetail();
					// The detail from remarks is changed in place: its come_from is overwritten
					// with "首页瀑布流广告" before dispatch.
					detail.setCome_from("首页瀑布流广告");
				}
				// A null remarks passes a null type, which goToDimensionDoor ignores.
				GoToOtherActivity.goToDimensionDoor((Activity) context, bean.getRemarks() == null ? null : bean.getRemarks().getType(), detail);
				break;
			case 2://start H5
				go2TopicDetailH5((Activity) context, bean.getRemarks().getTopic_url());
				break;
			case 3:
				// C2C goods take the id as a String with no parsing, unlike shop_goods above.
				ActivityC2CGoodsDetail.startC2CGoodDetail(context, bean.getId(), isFromHome ? com_from : "标签分类页");
				break;
			case 4:
				Intent shopRecommend = new Intent(context, ActivityShopRecommend.class);
				ActivityHandover.startActivity((Activity) context, shopRecommend);
				break;
			case 5:
				Intent goodsBest = new Intent(context, ActivityGoodsRecommend.class);
				ActivityHandover.startActivity((Activity) context, goodsBest);
				break;
			default:
				ToastUtil.show(context, R.string.please_update_version);
				break;
		}
	}


	/**
	 * 点击推荐flow的item进行跳转，包括首页--推荐、首页--关注中的推荐
	 *
	 * @param context
	 * @param bean    数据
	 */
	public static void homeShopFlowItemGoOtherActivity(Context context, BeanHomeBottom.DataBean.ListBean bean, boolean isFromHome) {
		// Same two-step dispatch as the BeanFallsItem overload, for the shop list bean. There is
		// no try: a null type throws in the String switch, and a null remarks throws on the group
		// path.
		String type = bean.getType();
		int type1 = -1;
		switch (type) {
			case "shop_goods":
				type1 = 0;
				break;
			case "advance":
				type1 = 1;
				break;
			case "group":
				type1 = 2;
				break;
			case "c2c_goods":
				type1 = 3;
				break;
			case "storeRecommend":
				type1 = 4;
				break;
			case "goodsBest":
				type1 = 5;
				break;
			default:
				break;
		}
		String com_from = "首页瀑布流";
		switch (type1) {
			case 0://start ActivityShopDetail
				Intent good = new Intent(context, ActivityShopDetail.class);
				int id = 0;
				try {
					// A failed parse leaves id at 0 and the page still opens, as in the other
					// overload.
					id = Integer.parseInt(bean.getId());
				} catch (Exception e) {
				}

				good.putExtra("come_from", isFromHome ? com_from : "标签分类页");
				good.putExtra("good_id", id);
				ActivityHandover.startActivity((Activity) context, good);
				break;
			case 1://start H5
				Detail detail = new Detail();
				if (bean.getRemarks() != null && bean.getRemarks().getDetail() != null) {
					detail = bean.getRemarks().getDetail();
					// come_from on the remarks detail is overwritten before goToDimensionDoor
					// runs.
					detail.setCome_from("首页瀑布流广告");
				}
				// A null remarks passes a null type, which goToDimensionDoor ignores.
				GoToOtherActivity.goToDimensionDoor((Activity) context, bean.getRemarks() == null ? null : bean.getRemarks().getType(), detail);
				break;
			case 2://start H5
				go2TopicDetailH5((Activity) context, bean.getRemarks().getTopic_url());
				break;
			case 3:
				ActivityC2CGoodsDetail.startC2CGoodDetail(context, bean.getId(), isFromHome ? com_from : "标签分类页");
				break;
			case 4:
				Intent shopRecommend = new Intent(context, ActivityShopRecommend.class);
				ActivityHandover.startActivity((Activity) context, shopRecommend);
				break;
			case 5:
				Intent goodsBest = new Intent(context, ActivityGoodsRecommend.class);
				ActivityHandover.startActivity((Activity) context, goodsBest);
				break;
			default:
				ToastUtil.show(context, R.string.please_update_version);
				break;
		}
	}

	/**
	 * 跳转到课程详情页（来源不记录）
	 */
	public static void go2CourseDetail(Activity fromActivity, String course_id) {
		// Shorthand for go2CourseDetail with an empty source label.
		go2CourseDetail(fromActivity, course_id, "");
	}

	/**
	 * 支付完成后登录课程的环信群（由 HXLoginService 排队登录）
	 */
	public static void go2LoginHx(Activity activity, String hxGroupId) {
		// An empty group id returns; otherwise HXLoginService receives the id under
		// curriculum_groupid through startService.
		if (TextUtils.isEmpty(hxGroupId)) {
			return;
		}
		Intent intent = new Intent(activity, HXLoginService.class);
		intent.putExtra("curriculum_groupid", hxGroupId);
		activity.startService(intent);
	}

	/**
	 * 打开手工兼职的页面，bundle 原样交给该页面
	 */
	private static void goToPartTimePage(Context context, Class<?> page, Bundle bundle) {
		// page can be any class; callers choose it through the eight public wrappers below.
		Intent intent = new Intent(context, page);
		if (bundle != null) {
			// The caller's bundle is copied into the Intent as extras; a null bundle starts the
			// page with no extras.
			intent.putExtras(bundle);
		}
		// An Activity caller goes through ActivityHandover as elsewhere in this class, so these
		// pages do not need the Activity cast the other helpers rely on.
		if (context instanceof Activity) {
			ActivityHandover.startActivity((Activity) context, intent);
		} else {
			// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
			// that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	public static void goPartTimeDetailActivity(Context context, Bundle bundle) {
		// Each wrapper below fixes one part-time page and passes the bundle unchanged.
		goToPartTimePage(context, PartTimeDetailActivity.class, bundle);
	}

	public static void goToPartTimeSureOrderActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, PartTimeSureOrderActivity.class, bundle);
	}

	public static void goToPartTimeOrderDetailActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, PartTimeOrderDetailActivity.class, bundle);
	}

	public static void goToParttimeRefunStausActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, ParttimeRefunStausActivity.class, bundle);
	}

	public static void goToRequestRefundActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, RequestRefundActivity.class, bundle);
	}

	public static void goToSendBackProductActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, SendBackProductActivity.class, bundle);
	}

	public static void goToRecyclingApplicationActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, RecyclingApplicationActivity.class, bundle);
	}

	public static void goToRecyclingRecordsActivity(Context context, Bundle bundle) {
		goToPartTimePage(context, RecyclingRecordsActivity.class, bundle);
	}
}
