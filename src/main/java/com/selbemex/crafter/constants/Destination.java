/*
 * Lists the string codes for jump targets, each naming a screen or a kind of content such as a
 * topic, a user page, a live room, a course or a shop. The values mix snake_case and camelCase, so
 * each one must be matched exactly as written. Some repeat values found elsewhere: "competition"
 * is also CommonConstants.H5.HOST_EVENT_DETAIL and FlowConstant.FLOW_CONTENT_TYPE_EVENT, "openVip"
 * is also H5.HOST_OPEN_VIP, and "externalLinks" is also H5.EXTERNAL_LINKS.
 */
package com.selbemex.crafter.constants;

//跳转目标类型
public interface Destination
{
	String EXTERNAL_LINKS="externalLinks";//链接

	/** 总结报告 */
	String SUMMARY_REPORT="summary_report";
	/** 话题 */
	String TAG_CORRELATION = "tags";
	/** 网页 */
	String TYPE_WEBVIEW = "web";
	/** 外部网页 */
	String TYPE_WEBVIEW_OUT = "web_out";
	/** 淘宝广告 */
	String TAOBAO = "taobaoAdvertising";
	/** 手工圈详情 */
	String CIRCLE_DETAILS = "handCircle";
	/** 话题帖子 */
	String TYPE_TOPIC = "topic";
	/** 个人主页 */
	String TYPE_USER_INFO = "userInfo";
	/** 直播间  */
	String LIVE_DETAILS = "live_class";
	/** 线下课堂  */
	String TYPE_CURRICULUM_DETAIL = "class";
	/** 视频教程  */
	String VIDEO_COURSE_DETAILS = "video";
	/** 教程详情 */
	String COURSE_DETAILS = "handCourseDetails";
	/** 商品信息 */
	String GOOD_INFO = "good_info";
	/** 商品店铺 */
	String SHOP_GOODS = "shop_goods";
	/** 进入手工会 */
	String INTO_HANDCRAFT_ACADEMY = "handSchool";
	String INTO_CIRCLE_BUY = "handGift";
	/** 手工圈列表 */
	String HAND_CIRCLE_LIST = "handCircleList";
	/** 优店推荐 */
	String STORE_RECOMMEND = "storeRecommend";
	/** 课堂各种 */
	String CURRICULUM_SPECIAL = "class_special";
	/** 问答 */
	String TYPE_QUESTION = "question";
	/** 活动列表 */
	String INTO_ACTIVITY_LIST = "competitionList";
	/** 活动-活动详情 */
	String INTO_ACTIVITY_DETAILS = "competition";
	/**直播页面*/
	String INTO_HANDCRAFT_LIVE = "handcraftLive";
	String INTO_HANDCRAFT_MARKET = "handcraftMarket";
	String INTO_MARKET_TOPIC = "shijiTopicInfo";
	String INTO_OFFLINE_CLASS = "lineClass";//线下课堂列表
	/**
	 * duiba differs from H5.HOST_DUI_BA, which is goDuiba, so the two sets cannot stand in for
	 * each other.
	 */
	String SCORE_MARKET = "duiba";
	String INTO_COURSE_TOPIC = "courseTopicInfo";
	String INTO_COURSE_TOPIC_LIST = "courseTopic";
	String INTO_COURSE_VARIOUS = "courseVarious";//各种课程
	String INTO_EXPERT_LIST = "darenRecommendedList";
	/** 系列课程 */
	String TYPE_CURRICULUM_LIST="class_list";
	String INTO_MATERIAL_MARKET = "materialMarket";
	String INTO_MATERIAL_TOPIC_LIST = "shijiMaterialTopic";//材料专题

	String INTO_ATTENTION_FEED = "attentionFeedList";
	/**
	 * Three link codes have different text (externalLinks, linkurl and web_url), and each is a
	 * distinct string.
	 */
	String TYPE_QUESTION_URL = "linkurl";
	/** 网页链接 */
	String WEB_URL = "web_url";

	String INTO_PRODUCT_TOPIC_LIST = "shijiProductTopic";
	/** 市集专题 **/
	String TYPE_SHIJI_TOPIC = "shiji_topic";
	/**签到*/
	String EARLY_BIRD = "go_clock";

	/**全部课程*/
	String TYPE_ALL_COURSE = "allCourse";
	/**申请讲师*/
	String TYPE_APPLY_TEACHER = "applyTeacher";
	/**勋章列表*/
	String TYPE_BADGE_LIST = "badgeList";
	/**拼团详情*/
	String PT_GROUP_DETAIL = "ptGroupDetail";
	/**
	 * TYPE_LIVE "live" is distinct from LIVE_DETAILS "live_class" and INTO_HANDCRAFT_LIVE
	 * "handcraftLive". It matches FlowConstant.FLOW_CONTENT_TYPE_LIVE.
	 */
	String TYPE_LIVE = "live";
	/**群组详情*/
	String INTO_LEARNING_CAMP_GROUP = "group";
	/**我的拼团*/
	String TYPE_MY_PT_GROUP = "myPtGroup";
	/**我的优惠券*/
	String TYPE_COUPON_LIST = "couponList";
	/**我的积分明细*/
	String TYPE_INTEGRALS_DETAILS = "integralsDetails";
	/**群组*/
	String INTO_LEARNING_CAMP = "handGroup";
	/**我已参与*/
	String TYPE_ALREADY_JOIN = "alreadyJoin";
	/** 小目标 */
	String ADVANCE = "advance";
	/** 商品 */
	String GOODS = "goods";
	/**
	 * GOODS "goods" equals FlowConstant.FLOW_CONTENT_TYPE_GOODS, while C2C_GOODS_DETAIL and
	 * GOOD_INFO are separate codes.
	 */
	String C2C_GOODS_DETAIL = "c2c_goods";
	/** 星店推荐 */
	String STORE = "store";
	/**
	 * These four codes share the feiyi_ prefix and differ only in their two-letter suffix.
	 */
	String FEIYI_WL = "feiyi_wl";
	String FEIYI_SJ = "feiyi_sj";
	String FEIYI_YX = "feiyi_yx";
	String FEIYI_JT = "feiyi_jt";
	/** 店铺详情 */
	String STORE_INFO = "store_info";

	/** 开通会员 */
	String VIP_BUY = "openVip";
	/** 精选商品 */
	String GOODS_BEST = "goodsBest";
}
