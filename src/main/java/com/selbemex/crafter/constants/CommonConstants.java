/*
 * Holds shared string and number codes, grouped into nested interfaces by feature: follow
 * relations, circle roles, course-making limits, course and class categories, sort keys, market
 * goods kinds, search index names, event states, location defaults, time units and in-page link
 * hosts. Nothing here runs. Interface fields are implicitly public static final, and the String
 * and int values are compile-time constants that are copied into the classes that use them, so a
 * changed value takes effect only once those classes are recompiled. Most codes are short strings
 * such as "0", "1" and "2", so callers compare them with equals, not ==.
 */
package com.selbemex.crafter.constants;

/**
 * Class: CommonConstants</br>
 * Description: 公共常量
 * </br>
 */
public interface CommonConstants {


	/**
	 * These top-level follow codes "0", "1" and "2" carry the same values as
	 * User.USER_RELATION_NO, USER_RELATION_FOLLOW and USER_RELATION_FOLLOW_BOTH, and as the int
	 * codes in CommonStatusCode, so the sets must be kept in step.
	 */
	String USER_ATTENTION = "1";
	/**
	 * 相互关注
	 */
	String USER_ATTENTION_EACHOTHER = "2";
	/**
	 * 未关注
	 */
	String USER_UNATTENTION = "0";
	/**
	 * 弹窗延时
	 */
	int POST_DELAY_TIME = 500;



	/**
	 * 手工圈身份
	 * */
	interface SGQ {
		/**
		 * Flags are text, so "1" is matched with equals, not parsed as a number or a boolean.
		 */
		String HAS_TAOBAO = "1";//可以发布淘宝外链
		/**
		 * Role names are lower-case and matched as exact strings, so "Owner" would not equal
		 * identity_owner under equals.
		 */
		String identity_owner = "owner";//圈主
		String identity_admin = "admin";//管委
		String identity_member = "member";//成员
	}

	interface User {
		/**
		 * 关注关系
		 * 0：未关注   1：已关注   2：相互关注
		 */
		String USER_RELATION_NO = "0";
		String USER_RELATION_FOLLOW = "1";
		String USER_RELATION_FOLLOW_BOTH = "2";
		/**
		 * ADMIN_USER, CRETIFY_TEACHER and CRETIFY_USER all hold "1", so a "1" on its own cannot
		 * tell these flags apart; the field it was read from decides which one it is.
		 */
		String ADMIN_USER = "1";
		String CRETIFY_TEACHER = "1";
		String CRETIFY_USER = "1";
		/**
		 * 申请圈卖家时认证类型 区别是普通认证圈卖家还是机构认证圈卖家
		 */
		String CRETIFY_CIRLCE_SELLER = "2";
		/**
		 * This holds the text "true", not a boolean. Compare it with equals, or use
		 * Boolean.parseBoolean, which returns true for it.
		 */
		String CRETIFY_SELLENABLE = "true";
	}


	/**
	 * 教程制作
	 */
	interface CouseMake {

		/**
		 * Course states are the words "no" for a draft and "yes" for a published course, not "0"
		 * and "1" like most codes here.
		 */
		String COURSE_DRAFT = "no";
		String COURSE_PUBLISH = "yes";

		//限制
		int MAX_PIC_SIZE = 200;//图片大小 KB单位
		int MAX_PIC_WIDTH = 720;//图片宽度
		int MAX_PIC_PERCENT = 70;//图片大小 压缩比例

		/**
		 * These are caps on counts: at most 99 steps per course and 20 items in the material list.
		 */
		int COURSE_STEP_NUM_MAX = 99;//最大步骤数
		int COURSE_MTITEM_NUM_MAX = 20;//清单物品最大数
	}

	/**
	 * Course category ids are not a sequence ("1", "3", "27" and so on), with "-1" for other and
	 * the word "allcate" for all. The LBS class categories use a separate scheme with "0" to "16".
	 */
	interface Course {
		//课程分类
		String COURSE_CATE_OTHER = "-1";
		String COURSE_CATE_MEISHI = "1";//美食
		String COURSE_CATE_CIXIUBIANZHI = "77";//刺绣编织
		String COURSE_CATE_MEIRONG = "27";//美容
		String COURSE_CATE_ZHEZHI = "59";//折纸
		String COURSE_CATE_SHOUGONGBUYI = "41";//布艺	手工布艺
		String COURSE_CATE_JIUWUGAIZAO = "3";//废物改造	生活品	旧物改造	废物改造
		String COURSE_CATE_SHOUGONGPIJU = "52";//皮具	手工皮具
		String COURSE_CATE_YANGMAOZHAN = "119";//羊毛毡	创意手工	羊毛毡
		String COURSE_CATE_CHUANGYISHOUGONG = "93";//创意手工
		String COURSE_CATE_NIANTU = "74";//黏土
		String COURSE_CATE_DIANZIKEJI = "109";//电子科技	电子科技(视频专用分类)
		String COURSE_CATE_SHIPIN = "101";//食品	美食	食品(视频专用分类)
		String COURSE_ALL_CATE = "allcate";//全部分类

		//排序
		String COURSE_SORT_HOT = "hot";//热门
		/**
		 * Sort keys are lower-case words sent as text. The keys all, week and month form a
		 * separate set of time-range filters.
		 */
		String COURSE_SORT_NEW = "new";//最新
		String COURSE_SORT_COLLECT = "collect";//收藏
		String COURSE_SORT_COMMENT = "comment";//评论
		String COURSE_SORT_SALE_MATERIAL = "material";//材料销量
		String COURSE_SORT_SALE_PRODUCT = "goods";//制品销量
		String COURSE_TIME_ALL = "all";//全部
		String COURSE_TIME_WEEK = "week";//本周
		String COURSE_TIME_MONTH = "month";//本月
	}

	/**
	 * There are five index names, all with the "index_" prefix: course, circle, class, shop and
	 * member.
	 */
	interface Search {
		String SEARCH_ITEM_COURSE = "index_course";
		String SEARCH_ITEM_CIRCLE = "index_circle";
		String SEARCH_ITEM_CLASS = "index_class";
		String SEARCH_ITEM_SHOP = "index_shop";
		String SEARCH_ITEM_MEMBER = "index_member";
	}
	interface MARKET {
		/**
		 * Two code sets name goods differently. GOODSKIND uses "0" for product and "1" for
		 * material, while MARKET_TYPE uses "1" for material and "2" for product. So "1" means
		 * material in both sets, but a product is "0" or "2" depending on the set.
		 */
		String MARKET_GOODSKIND_PRODUCT = "0";//制品
		String MARKET_GOODSKIND_MATERIAL = "1";//材料
		String MARKET_PART = "2";//配件
		String MARKET_MATERIAL = "1";//材料
		String MARKET_MATERIAL_ALL = "0";//全部
		String MARKET_TOOLS = "3";//工具

		/**
		 * Sort codes run from "0" to "5". Price order takes two of them: "4" for descending and
		 * "5" for ascending.
		 */
		String MARKET_SORT_NEW = "0";//最新
		String MARKET_SORT_SALE = "1";//销量
		String MARKET_SORT_VIEW= "2";//收藏量
		String MARKET_SORT_COMMENT = "3";//评论
		String MARKET_SORT_PRICE_DOWN = "4";//价格降序
		String MARKET_SORT_PRICE_UP = "5";//价格升序

		String MARKET_TYPE_MATERIAL = "1";//材料
		String MARKET_TYPE_PRODUCT = "2";//制品

		//商品页选项 1最新 2最热
		String MARKET_OPTION_MARKET_LIST_NEW = "1";
		String MARKET_OPTION_MARKET_LIST_HOT = "2";
		String MARKET_OPTION_MARKET_TOPIC = "3";
		String MARKET_OPTION_MARKET_CATE = "4";

		String MARKET_TOPIC_TYPE_ONE = "1";//材料搭配
		String MARKET_TOPIC_TYPE_TWO = "2";//制品搭配
		String MARKET_TOPIC_TYPE_THREE = "3";//话题
		String MARKET_TOPIC_TYPE_H5 = "4";//H5
	}

	interface Curriculum {
		String MATERIAL_IS_SELLING = "1";
		/**
		 * CURRICLUMTYPE_OFFLINE "2" and CURRICLUMTYPE_ONLINE "1" match LBS.CLASS_TYPE_OFFLINE and
		 * LBS.CLASS_TYPE_ONLINE.
		 */
		String CURRICLUMTYPE_OFFLINE = "2";
		/** 在线课程 */
		String CURRICLUMTYPE_ONLINE = "1";
		/** 未认证 */
		String CRETIFY_CURRICLUMS_RUNNING = "0";
		/**
		 * Status codes are "0", "1", "-2" and "-3". The two negative ones are the FAIL and END
		 * states.
		 */
		String CRETIFY_CURRICLUMS = "1";
		String CRETIFY_CURRICLUMS_END = "-3";
		String CRETIFY_CURRICLUMS_FAIL = "-2";
		/** 在环信群黑名单中 */
		String CURRICLUMTYPE_ONLINE_HXGROP_IS_BLACK = "1";
		/** 该群已解散 */
		String CURRICLUMTYPE_ONLINE_HXGROP_IS_DISSOLUTION = "1";
	}

	interface Event {
		/** 活动进行中 */
		String EVENT_STATUS_GOING = "1";
		/** 活动准备中 */
		String EVENT_STATUS_PREPARE = "0";
		/** 活动已结束 */
		String EVENT_STATUS_END = "2";
	}
	/**
	 * This mixes two kinds of string: lower-case key names such as class_cate_id and class_city,
	 * and short numeric codes for categories, sorts and class types. The two default coordinates
	 * are boxed Double fields, not compile-time constants, so they are read from here at run time
	 * and unboxed when used in arithmetic.
	 */
	interface LBS {
		String CLASS_CATE_ID = "class_cate_id";
		String CLASS_CATE_NAME = "class_cate_name";
		/** 分隔符 */
		String CLASS_PARTITION = "&&&&&&&&&&";

		/** 公里 */
		String Kilometer = "公里";
		/** 米 */
		String Meter = "米";

		/** 课程分类 */
		String CLASS_CATE_MEISHI = "5";
		/**
		 * Class categories run from "1" to "16" in order, with "0" for all and "-1" for more. They
		 * are separate from the Course category ids.
		 */
		String CLASS_CATE_BUYI = "1";
		String CLASS_CATE_CIXIU = "2";
		String CLASS_CATE_BIANZHI = "3";
		String CLASS_CATE_HUIHUA = "4";
		String CLASS_CATE_CHAHUA = "6";
		String CLASS_CATE_FUZHUANG = "7";
		String CLASS_CATE_ZHIYI = "8";
		String CLASS_CATE_MEIRONG = "9";
		String CLASS_CATE_PIYI = "10";
		String CLASS_CATE_ZHUYI = "11";
		String CLASS_CATE_YANGMAOZHAN = "12";
		String CLASS_CATE_NIANTU = "13";
		String CLASS_CATE_OTHER = "14";
		String CLASS_CATE_CHUANGKE = "15";
		String CLASS_CATE_QINZI = "16";

		String CATE_MORE_ID = "-1";

		/** 全部分类 */
		String CLASS_ALL_CATE = "0";
		/** 排序类型 1最新  */
		String CLASS_SORT_NEW = "1";
		/** 排序类型 2附近/热门  */
		String CLASS_SORT_DISTANCE = "2";
		/** 排序类型 2附近/热门  */
		String CLASS_SORT_POPULARITY = "2";
		/** 排序类型 3浏览量  */
		String CLASS_SORT_VIEW = "3";
		/** 排序类型 3浏览量 排序索引 */
		String CLASS_SORT_VIEW_COUNT = "9";
		/** 排序类型 3收藏量  */
		String CLASS_SORT_COLLECT = "3";
		/** 排序类型 4套餐  */
		String CLASS_SORT_PACKAGES = "4";
		/** 排序类型 最多点评 */
		String CLASS_SORT_COMMENT_MAX = "8";
		/** 排序类型 5==价格升序  */
		String CLASS_SORT_PRICE_UP = "5";
		/** 排序类型 6==价格降序  */
		String CLASS_SORT_PRICE_DOWN = "6";
		/** 排序类型 分享送 */
		String CLASS_SORT_PRICE_FREE = "7";
		/**
		 * Several sort codes share a value: DISTANCE and POPULARITY are both "2", VIEW and COLLECT
		 * both "3", and PRICE_FREE and CREDIT both "7". Each pair is an equal string, so a switch
		 * cannot list both as cases, and a received code cannot tell the two apart.
		 */
		String CLASS_SORT_CREDIT = "7";
		/** 搜索半径 */
		int SEARCH_RADIUS = 50000;
		/** 课堂id */
		String LBS_CLASS_TABLE_ID = "550fa56ce4b050797967f047";
		/** 首页轮播图id */
		String LBS_SLIDE_TABLE_ID = "550fa358e4b050797967ef05";
		/** 每页20条 */
		int LBS_PAGE_NUM = 20;
		/** 普通课堂 */
		String CLASS_TYPE_ONLINE = "1";
		/** 线下课堂 */
		String CLASS_TYPE_OFFLINE = "2";
		/** 全部课堂 */
		String CLASS_TYPE_ALL = "0";
		/**
		 * The offline sort codes reverse the price pair. Here "6" is ascending and "5" is
		 * descending, the opposite of CLASS_SORT_PRICE_UP "5" and CLASS_SORT_PRICE_DOWN "6".
		 * Credit is "4" here instead of "7".
		 */
		String OFFLINE_CLASS_SORT_CREDIT = "4";
		String OFFLINE_CLASS_SORT_PRICE_UP = "6";
		String OFFLINE_CLASS_SORT_PRICE_DOWN = "5";
		String CLASS_TYPE_CHARGE = "2";
		/** 是否推荐 */
		String CLASS_TYPE_SUGGEST = "1";
		/** 非推荐 */
		String CLASS_TYPE_UNSUGGEST = "0";
		/** 免费 */
		String CLASS_TYPE_FREE = "1";
		/**
		 * CLASS_FREE and CLASS_TYPE_FREE are both "1" and CLASS_NOT_FREE is "0", while
		 * CLASS_TYPE_CHARGE is "2". So the paid code is "0" or "2", depending on which constant
		 * set is used.
		 */
		String CLASS_NOT_FREE = "0";
		String CLASS_FREE = "1";
		/** 大会员 授课 */
		String CLASS_TYPE_VIP = "3";
		/** 默认纬度 */
		Double LOCATION_TAM_LATITUDE = 39.908722;
		/**
		 * This equals LBSTable.TableClass.CLASS_LINE_TYPE.
		 */
		String LINE_TYPE = "line_type";
		/** 默认经度 */
		Double LOCATION_TAM_LONGITUDE = 116.397496;
		/** 定位纬度 */
		String CLASS_DETAIL_ADDRESS_LATITUDE = "class_detail_address_latitude";
		/** 定位经度 */
		String CLASS_DETAIL_ADDRESS_LONGITUDE = "class_detail_address_longitude";
		String CLASS_CITY_ID = "class_city_id";
		String CLASS_CITY_NAME = "class_city_name";
		/**
		 * The city code stays a string so its leading zero is kept; parsing "010" to an int gives
		 * 10.
		 */
		String DEFAULT_CITY_CODE = "010";
		String DEFAULT_CITY_NAME = "北京";
		/**
		 * CITY_OFFLINE is the int 1, unlike the string class-type codes, so it cannot be compared
		 * to them with equals.
		 */
		int CITY_OFFLINE = 1;
		String CLASS_CITY = "class_city";
		String IS_CLASS = "is_class";
		String IS_TAM = "is_tam";
		String CLASS_DETAIL_ADDRESS = "class_detail_address";
	}
	/**
	 * These are two fixed event ids, for the start and the completion of an update, and both share
	 * the crafter4Android_ prefix.
	 */
	interface UM {
		String STATIS_APP_UPDATE_START    = "crafter4Android_updatet_start";//升级开始
		String STATIS_APP_UPDATE_COMPLETE    = "crafter4Android_updatet_complete";//升级完成
	}
	interface FlashSale {
		/**
		 * These are millisecond counts built from one another: a minute is 60 × 1000, an hour 60 ×
		 * 60000 and a day 24 × 3600000. Split by them, 90061000 ms is 1 day, 1 hour, 1 minute and
		 * 1 second. They are long so that products stay exact: 30 × PER_DAY is 2592000000, which
		 * is past the int limit of 2147483647.
		 */
		long PER_SEC=1000;//秒
		long PER_MIN=60000;//分钟
		long PER_HOUR=3600000;//小时
		long PER_DAY=86400000;//天
	}
	/**
	 * This is a final class rather than an interface, but its public static final fields are used
	 * the same way. As a member of an interface it is implicitly public and static, and because it
	 * is final it cannot be subclassed.
	 */
	final class QQShareKeys {
		public static final String APP_ID = "YOUR_QQ_APP_ID";
		public static final String APP_Key = "YOUR_QQ_APP_KEY";
	}
	/**
	 * H5跳转操作
	 * */
	interface H5 {
		String H5_SCHEME = "sgk";
		String HOST_SHOPCOUPON = "shopCoupon";//店铺优惠券
		String HOST_COUPON = "coupon";//优惠券
		/**
		 * 活动详情页
		 */
		String HOST_EVENT_DETAIL = "competition";
		/**
		 * 视频课程详情页
		 */
		String HOST_COURSE_VIDEO_DETAIL = "handClass";
		String H5_KUAIDI100 = "kuaidi100";//快递100
		/**
		 * 课程详情页
		 */
		String HOST_COURSE_DETAIL = "courseDetail";
		//外部链接
		String EXTERNAL_LINKS = "externalLinks";
		//积分商城
		String HOST_DUI_BA = "goDuiba";
		String HOST_ANDROIDSHARE = "androidShare";
		//分享
		String HOST_SHARE = "share";
		//开通会员
		String HOST_OPEN_VIP = "openVip";
		String HOST_ASSEMBLE_DETAIL = "assembleDetail";

		String HOST_ASSEMBLE = "sgkassemble";
		/**
		 * 话题详情页
		 */
		String HOST_TOPIC_DETAIL = "topicDetail";
		String HOST_CLOSE = "close";
		String HOST_USER_HOMEPAGE = "Userhomepage";//人的主页
		String HOST_DELETE_ARTICLE = "deleteHandArticle";//删除文章
		//店铺商品
		String HOST_SHOPGOODS = "shopGoods";
		/**
		 * Some values reuse the text of Destination codes, such as competition, openVip and
		 * externalLinks. Others differ in form, for example c2cGoods here against c2c_goods there,
		 * so keep to the exact spelling of each set.
		 */
		String HOST_C2C_GOODS= "c2cGoods";
		String HOST_SHOPSTORE = "shopStore";
		String HOST_LOGIN="login";
		/**
		 * The dots in these hosts are part of the value.
		 */
		String HOST_TOPIC_LIST_COURSE = "topicList.course";
		String HOST_TOPIC_LIST_SHIJI_PRODUCT = "topicList.shiji.product";
		String HOST_TOPIC_LIST_SHIJI_MATERIAL = "topicList.shiji.material";

		//市集商品详情页
		String HOST_SHIJI_ITEM_DETAIL = "itemDetail";
		//市集商家页面
		String HOST_SHIJI_SHOP_DETAIL = "shopDetail";
		String HOST_SHIJI_PRODUCT_LIST = "shijiProductList";
		String HOST_SHIJI_MATERIAL_LIST = "shijiMaterialList";
		String HOST_OFFLINECLASS_DETAIL = "offlineClass";//线下课堂详情
		String HOST_LIVE_DETAIL = "liveClass";//直播详情
		String HOST_ARTICLE = "handArticle";//文章详情

	}

}
