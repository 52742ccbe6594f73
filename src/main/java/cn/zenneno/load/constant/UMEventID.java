/*
 * Defines the string identifiers of analytics events, as the class Javadoc says, all as
 * compile-time String constants with no methods, instances or mutable state. The top-level fields
 * hold general ids. The nested interfaces UM340, UM335 and UM334 and the inner classes UserHomeId,
 * HomepageId, CourseId and HandcraftCircleId hold further ids, read by qualified name such as
 * UMEventID.UM334.SGK_TAB_MINE. Every field is a static final String set from a literal, so javac
 * copies the value into each class that reads it, and an edited value reaches only callers that
 * are recompiled. The literal, not the field name, is the identifier: renaming a field keeps its
 * event id, while editing a literal yields a different id.
 */
package cn.zenneno.load.constant;

/**
 * 友盟统计事件id
 */
public class UMEventID {

    /**
     * Ids are plain strings compared exactly, so case, spelling and underscores all count; the
     * top-level ids here use lower-case words joined by underscores.
     */
    public static final String UM_CLICK_LOGIN = "click_login";//点击登录（直接主动登录）
    public static final String UM_CLICK_WEIXIN_LOGIN = "click_weixin_login";//点击微信登录
    public static final String UM_CLICK_QQ_LOGIN = "click_qq_login";//点击QQ登录
    public static final String UM_CLICK_SINA_LOGIN = "click_sina_login";//点击新浪登录
    public static final String UM_CLICK_REGISTER = "click_register";//点击注册（直接主动注册）
    public static final String APPLICATION_LAUNCH = "application_launch";//应用启动
    /**
     * This id has no suffix, so it is a separate string from click_publish_circle and
     * click_publish_course below; the three share a prefix but no value.
     */
    public static final String UM_CLICK_PUBLISH = "click_publish";
    public static final String UM_CLICK_PUBLISH_CIRCLE = "click_publish_circle";//发布动态
    public static final String UM_CLICK_PUBLISH_COURSE = "click_publish_course";//发布课程
    public static final String PLAY_VIDEO = "play_video";
    public static final String EDIT_CIRCLE = "edit_circle";//编写动态修改图片和动态编辑
    public static final String CLICK_OFFLINE_COURSE = "click_offline_course";//点击线下课页面
    /**
     * The number in each buy_vip_ value matches the months named in its comment, from buy_vip_1
     * for one month to buy_vip_24 for two years, and buy_vip_years is the only non-numeric one of
     * the six.
     */
    public static final String BUY_VIP_1 = "buy_vip_1";//购买一个月大师卡
    public static final String BUY_VIP_3 = "buy_vip_3";//购买三个月大师卡
    public static final String BUY_VIP_6 = "buy_vip_6";//购买六个月大师卡
    public static final String BUY_VIP_12 = "buy_vip_12";//购买12个月大师卡
    public static final String BUY_VIP_24 = "buy_vip_24";//购买两年大师卡
    public static final String BUY_VIP_YEARS = "buy_vip_years";//购买永久大师卡
    public static final String CLICK_BECOME_VIP = "click_become_vip";//点击成为会员
    public static final String CLICK_ATTENTION = "click_attention";//点击关注
    public static final String CLICK_EVENT = "click_event";//点击活动
    public static final String CLICK_DYNAMIC = "click_dynamic";//点击动态
    public static final String CLICK_EXPERT = "click_expert";//点击大神
    /**
     * The field name drops the click_ prefix that its value keeps, so code searching for the value
     * should search for click_advertising, not advertising.
     */
    public static final String ADVERTISING = "click_advertising";//点击广告
    public static final String HOMEPAGE_LEFT = "homepage_left";//首页左侧闪屏
    public static final String HOMEPAGE_RIGHT = "homepage_right";//首页右侧闪屏
    public static final String UM_CLICK_SEARCH = "click_search";//搜索点击
    public static final String SHOPPING = "shopping";
    public static final String SIGN_IN = "sign_in";
    /**
     * TAB_HOMEPAGE and HOMEPAGE_TAB_CHOICENESS below hold different literals, tab_homepage and
     * homepage_tab_choiceness, so choosing the wrong field reports a different event.
     */
    public static final String TAB_HOMEPAGE = "tab_homepage";//点击首页，打开app或者“面料”页面点击返回
    public static final String TAB_COURSE = "tab_course";//点击课程
    public static final String TAB_PRODUCT = "tab_product";//点击商城
    public static final String TAB_MY = "tab_my";//点击我的
    public static final String TOPIC_CHOICENESS = "topic_choiceness";//点击“精选”选项卡
    public static final String TAB_SHOP = "tab_shop";//点击“店铺”
    public static final String TAB_DISCOVER = "tab_discover";//点击“发现”
    public static final String TAB_MATERIAL = "tab_material";//点击“面料”
    public static final String TAB_CATEGORY = "tab_category";//点击“分类”
    public static final String TAB_PERSON = "tab_person";//点击“个人中心”
    public static final String HOMEPAGE_TAB_CHOICENESS = "homepage_tab_choiceness";//点击“首页”顶部选项卡“精选”
    public static final String PLAY_LIVE = "play_live";//点击直播
    /**
     * The product_ and material_ ids pair up by suffix, such as hot, new and special_price, so the
     * prefix alone tells the mall page from the fabric page named in the comments.
     */
    public static final String PRODUCT_HOT = "product_hot";//点击商城热销
    public static final String PRODUCT_NEW = "product_new";//点击商城新品
    public static final String PRODUCT_SPECIAL_PRICE = "product_special_price";//点击商城特价
    public static final String PRODUCT_NEW_GOODS = "product_new_goods";//点击商城新品上市
    public static final String PRODUCT_CROWD_FUNDING = "product_crowd_funding";//点击商城众筹
    public static final String PRODUCT_GOOD_SHOP = "product_good_shop";//点击商城精品商城
    public static final String PRODUCT_CATE = "product_cate";//点击商城分类
    public static final String PRODUCT_TRADITIONAL = "product_traditional";//点击商城手工艺传统
    public static final String MATERIAL_HOT = "material_hot";//点击面料热销
    public static final String MATERIAL_NEW = "material_new";//点击面料新品
    public static final String MATERIAL_SPECIAL_PRICE = "material_special_price";//点击面料特价
    public static final String MATERIAL_REBATE = "material_rebate";//点击面料折上折
    public static final String MATERIAL_SHOP_SORT = "material_shop_sort";//点击面料店铺排序
    public static final String MATERIAL_CATE = "material_cate";//点击面料分类
    public static final String MATERIAL_BEGINNER = "material_beginner";//点击热销新手区
    public static final String MATERIAL_EXPERT = "material_expert";//点击热销达人区
    public static final String COURSE_VIDEO = "course_video";//点击课程视频
    public static final String COURSE_PHOTO = "course_photo";//点击图文
    public static final String COURSE_TOPIC = "course_topic";//点击课程话题
    /**
     * From here on some values mix camelCase into underscore-separated words, such as
     * courseTopic_goTo_pictureCourseDetail; the literal must be kept letter for letter, since a
     * lower-cased copy is a different string.
     */
    public static final String COURSETOPIC_GOTO_PICTURECOURSEDETAIL = "courseTopic_goTo_pictureCourseDetail";//课程话题进入图文详情
    public static final String TABMAY_PLAYRECORDED_GOTO_VIDEOCOURSEDETAIL = "tabmay_playRecorded_goTo_videoCourseDetail";//播放记录进入视频课详情
    public static final String USER_HOME = "user_home";//点击个人中心头像
    public static final String TAB_MARKET = "tab_market";
    public static final String CLICK_PARTICIPATE_EVENT = "click_participate_event";

    /**
     * This block and the ones after it use an sgk_ prefix followed by the page: sgk_find_ for the
     * discover page here, then sgk_store_, sgk_goods_detail_ and sgk_shop_ further down.
     */
    public static final String SGK_FIND_MENU = "sgk_find_menu";//发现页面导航
    public static final String SGK_FIND_BANNER = "sgk_find_banner";//发现banner
    public static final String SGK_FIND_VIEW_ALL_SPECIAL = "sgk_find_view_all_special";//查看全部专题
    public static final String SGK_FIND_COURSE_VIDEO = "sgk_find_course_video";//课程专区
    public static final String SGK_FIND_COURSE_PHOTO = "sgk_find_course_photo";//图文私房课
    public static final String SGK_FIND_SPECIAL = "sgk_find_special";//精选专题进入新页面
    public static final String SGK_FIND_TRAINING_CAMP = "sgk_find_training_camp";//训练营点击
    public static final String SGK_FIND_VIEW_ALL_CAMP = "sgk_find_view_all_camp";//查看全部训练营
    public static final String SGK_FIND_COURSE_VIDEO_RECOMMEND = "sgk_find_course_video_recommend";//专区视频推荐进入详情页
    public static final String SGK_FIND_COURSE_PHOTO_RECOMMEND = "sgk_find_course_photo_recommend";//图文课大家都在学进入详情页
    public static final String SGK_FIND_GOODS_RECOMMEND = "sgk_find_goods_recommend";//商品推荐进入商品详情
    public static final String SGK_FIND_ADVERTISEMENT = "sgk_find_advertisement";//发现广告位
    public static final String SGK_CART_PAY = "sgk_cart_pay";//购物车页面结算

    public static final String SGK_STORE = "sgk_store";//点击店铺
    public static final String SGK_STORE_HOME = "sgk_store_home";//点击店铺首页
    public static final String SGK_STORE_CLASSIFICATION = "sgk_store_classification";//点击店铺分类
    public static final String SGK_STORE_ALL_BABY = "sgk_store_all_baby";//点击店铺所有宝贝
    public static final String SGK_STORE_CUSTOMER_SERVICE = "sgk_store_customer_service";//点击店铺客服
    public static final String SGK_STORE_GOODS_RECOMMEND = "sgk_store_goods_recommend";//点击店铺商品推荐位进入商品详情
    public static final String SGK_STORE_BIG_PHOTO = "sgk_store_big_photo";//点击大图进入商品详情

    /**
     * sgk_confirm_order_buy and sgk_goods_detail_buy are distinct literals, so a buy from the
     * order confirmation page and a buy from the goods detail page stay apart.
     */
    public static final String SGK_CONFIRM_ORDER_BUY = "sgk_confirm_order_buy";//点击立即购买
    public static final String SGK_GOODS_DETAIL_BUY = "sgk_goods_detail_buy";//点击购买
    public static final String SGK_GOODS_DETAIL_ADD_CART = "sgk_goods_detail_add_cart";//点击加入购物车(详情页)
    public static final String SGK_GOODS_DETAIL_GO_HOME = "sgk_goods_detail_go_home";//点击返回首页
    public static final String SGK_GOODS_DETAIL_INTEGRAL_BUY = "sgk_goods_detail_buy";//积分商品购买

    public static final String SGK_SHOP_BANNER = "sgk_shop_banner";//商店进入banner进入商品详情页面
    public static final String SGK_SHOP_GOODS_RECOMMEND = "sgk_shop_goods_recommend";//商店商品推荐进入商品详情页面
    public static final String SGK_INTEGRAL_MALL = "sgk_integral_mall";//积分商城

    /**
     * Interface fields are implicitly public static final, so these need no modifiers and are read
     * without an instance, for example UMEventID.UM340.SGK_CLASS_DETAIL_SHARE.
     */
    public interface UM340 {
        String SGK_CLASS_DETAIL_SHARE = "sgk_class_detail_share";//课堂详情分享
    }

    /**
     * Java checks neither field names nor values for uniqueness across these groups, so the whole
     * class should be searched for a new literal before it is added to any one group.
     */
    public interface UM335 {
        String SGK_DISCOVER_TITLE_CIRCLE = "sgk_discover_title_circle";
        String SGK_DISCOVER_TITLE_COURSE = "sgk_discover_title_course";
        String SGK_INTEGRAL_GRADE_INTEGRAL_MALL = "sgk_integral_grade_integral_mall";
        String SGK_INTEGRAL_GRADE_PUNCH_CLOCK = "sgk_integral_grade_punch_clock";
    }

    /**
     * The fields of UM334 are in alphabetical order of name, which puts related ids such as the
     * five SGK_C2C_GOODS_DETAIL ones side by side; keeping that order makes an existing id easy to
     * find.
     */
    public interface UM334 {
        String SGK_B2C_GOODS_DETAIL = "sgk_b2c_goods_detail";
        String SGK_C2C_GOODS_DETAIL = "sgk_c2c_goods_detail";
        String SGK_C2C_GOODS_DETAIL_BUY = "sgk_c2c_goods_detail_buy";
        String SGK_C2C_GOODS_DETAIL_CHAT = "sgk_c2c_goods_detail_chat";
        String SGK_C2C_GOODS_DETAIL_COLLECT = "sgk_c2c_goods_detail_collect";
        String SGK_C2C_GOODS_DETAIL_SHARE = "sgk_c2c_goods_detail_share";
        String SGK_CAMP_APPLY = "sgk_camp_apply";
        String SGK_CAMP_DETAIL = "sgk_camp_detail";
        String SGK_CATEGORY_PARENT = "sgk_category_parent";
        String SGK_CATEGORY_SON = "sgk_category_son";
        String SGK_COURSE_DETAIL = "sgk_course_detail";
        String SGK_COURSE_DETAIL_SHARE = "sgk_course_detail_share";
        String SGK_COURSE_DETAIL_STEP = "sgk_course_detail_step";
        String SGK_CYCLE_DETAIL = "sgk_cycle_detail";
        String SGK_DISCOVER_MENU = "sgk_discover_menu";
        String SGK_DISCOVER_PUBLISH = "sgk_discover_publish";
        String SGK_DRAFTS = "sgk_drafts";
        String SGK_HOME_BANNER = "sgk_home_banner";
        String SGK_HOME_LIST_ITEM = "sgk_home_list_item";
        String SGK_HOME_MENU = "sgk_home_menu";
        String SGK_MINE_COURSE_ORDER = "sgk_mine_course_order";
        String SGK_MINE_CROWD_FUNDING_ORDER = "sgk_mine_crowd_funding_order";
        String SGK_MINE_CYCLE_ORDER = "sgk_mine_cycle_order";
        String SGK_MINE_INTEGRAL_EXCHANGE = "sgk_mine_integral_exchange";
        String SGK_MINE_SELLER_MANAGER = "sgk_mine_seller_manager";
        String SGK_MINRE_JOIN_COURESE = "sgk_mine_join_course";
        String SGK_PUBLISH_MOUTH = "sgk_publish_mouth";
        String SGK_TAB_CAMP = "sgk_tab_camp";
        String SGK_TAB_CATEGORY = "sgk_tab_category";
        String SGK_TAB_DISCOVER = "sgk_tab_discover";
        /**
         * The value keeps a capital P in homePage, unlike the lower-case homepage_ values in
         * HomepageId, so the two spellings are different ids.
         */
        String SGK_TAB_HOMEPAGE = "sgk_tab_homePage";
        String SGK_TAB_MINE = "sgk_tab_mine";
    }

    /**
     * 用户主页
     */
    public class UserHomeId {
        /**
         * UserHomeId, like the three classes after it, is a non-static inner class, but its fields
         * are compile-time constants, which Java allows as static members there; they are read as
         * UMEventID.UserHomeId.ATTENTION without any instance.
         */
        public static final String GOTO_PICTURECOURSEDETAIL = "userhome_goTo_pictureCourseDetail";//图文课详情点击
        public static final String GOTO_VIDEOCOURSEDETAIL = "userhome_goTo_videoCourseDetail";
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL = "userhome_goTo_handcraftCircleDetail";
        public static final String FANS_GOTO_USERHOME = "userhome_fans_goTo_userhome";//粉丝点击进入主页
        public static final String FOLLOWS_GOTO_USERHOME = "userhome_follows_goTo_userhome";//登陆用户点击关注进入登陆用户主页，非登陆用户点击进入查看用户主页
        /**
         * Each _self value is the matching value above with _self appended, giving a separate id
         * for the same three destinations, so the two forms can be counted apart.
         */
        public static final String GOTO_PICTURECOURSEDETAIL_SELF = "userhome_goTo_pictureCourseDetail_self";
        public static final String GOTO_VIDEOCOURSEDETAIL_SELF = "userhome_goTo_videoCourseDetail_self";
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL_SELF = "userhome_goTo_handcraftCircleDetail_self";
        public static final String ATTENTION = "userhome_attention";//行为
    }

    /**
     * 首页
     */
    public class HomepageId {
        /**
         * Every value in this group but handcraft_academy starts with homepage_, so matching on
         * that prefix would miss this one.
         */
        public static final String HANDCRAFT_ACADEMY = "handcraft_academy";//掌上手工学堂点击
        public static final String DYNAMIC_GOTO_HANDCRAFTCIRCLEDETAIL = "homepage_dynamic_goTo_handcraftCircleDetail";//进入话题详情
        public static final String DYNAMIC_GOTO_USERHOME = "homepage_dynamic_goTo_userhome";//进入用户主页
        public static final String DYNAMIC_GOTO_PICTURECOURSEDETAIL = "homepage_dynamic_goTo_pictureCourseDetail";//进入图文详情
        public static final String EVENT_EVENTOPUSDETAIL_GOTO_USERHOME = "homepage_event_eventOpusDetail_goTo_userhome";//点击头像进用户主页
        public static final String EXPERT_GOTO_PICTURECOURSEDETAIL = "homepage_expert_goTo_pictureCourseDetail";//大神进入大图详情
        public static final String EXPERT_GOTO_USERHOME = "homepage_expert_goTo_userhome";//大神进入用户主页
        public static final String LIVE_ATTENTION = "homepage_live_goTo_userhome";//直播关注
        public static final String LIVE_GOTO_USERHOME = "homepage_live_attention";//点击直播进入用户主页进入直播
        public static final String BANNER = "homepage_banner";//点击banner
    }

    /**
     * 课程
     */
    public class CourseId {

        /**
         * All CourseId values start with course_, then name the list and the detail page, as in
         * course_picture_pictureCourseDetail.
         */
        public static final String PICTURE_PICTURECOURSEDETAIL = "course_picture_pictureCourseDetail";//图文课列表点击
        public static final String VIDEO_VIDEOCOURSEDETAIL = "course_video_videoCourseDetail";//视频课列表点击
        public static final String TOPIC_PICTURECOURSEDETAIL = "course_topic_pictureCourseDetail";//课程话题列表点击
        /**
         * The _1, _2 and _3 ids are three separate literals for each of the picture and video
         * course lists; nothing builds them from a number, so a fourth needs its own constant, and
         * code that maps an index onto them must keep to 1 to 3.
         */
        public static final String PICTURECOURSE_SCREEN_1 = "course_pictureCourse_screen_1";
        public static final String PICTURECOURSE_SCREEN_2 = "course_pictureCourse_screen_2";
        public static final String PICTURECOURSE_SCREEN_3 = "course_pictureCourse_screen_3";
        public static final String VIDEOCOURSE_SCREEN_1 = "course_videoCourse_screen_1";
        public static final String VIDEOCOURSE_SCREEN_2 = "course_videoCourse_screen_2";
        public static final String VIDEOCOURSE_SCREEN_3 = "course_videoCourse_screen_3";
        public static final String VIPVIDEOCOURSEDETAIL_ATTENTION = "course_video_vipVideoCourseDetail_attention";//点击关注适用于VIP和非VIP
        public static final String VIPVIDEOCOURSEDETAIL_GOTO_USERHOME = "course_video_vipVideoCourseDetail_goTo_userhome";//点击进入用户主页
        public static final String VIPVIDEOCOURSEDETAIL_GOTO_OTHERVIDEOCOURSEDETAIL = "course_video_vipVideoCourseDetail_goTo_otherVideoCourseDetail";//推荐课程点击
        public static final String PICTURECOURSEDETAIL_LEARNOPUS_GOTO_USERHOME = "course_picturecoursedetail_learnopus_goto_userhome";//学习记录进入用户主页
        public static final String FREEVIDEOCOURSEDETAIL_GOTO_USERHOME = "course_video_freeVideoCourseDetail_goTo_userhome";//点击头像进用户主
        public static final String PICTURECOURSEDETAIL_GOTO_USERHOME = "course_pictureCourseDetail_goTo_userhome";//点击进入用户主页
        public static final String PICTURECOURSEDETAIL_ATTENTION = "course_picture_pictureCourseDetail_attention";//点击关注
        public static final String FREEVIDEOCOURSEDETAIL_ATTENTION = "course_video_freeVideoCourseDetail_attention";//点击关注

        /**
         * The three end-of-course goods ids differ only in the left, center or right suffix, and
         * their values use course_details_end_goods_ rather than the field prefix
         * COURSE_END_GOODS_.
         */
        public static final String COURSE_END_GOODS_LEFT = "course_details_end_goods_left";
        public static final String COURSE_END_GOODS_CENTER = "course_details_end_goods_center";
        public static final String COURSE_END_GOODS_RIGHT = "course_details_end_goods_right";
    }

    /**
     * 手艺圈
     */
    public class HandcraftCircleId {
        /**
         * Values here start with handcraftCircle_ or handcraftCircleDetail_ for the page of
         * origin, then goTo_ and the destination, the same source_goTo_target form that UserHomeId
         * and HomepageId use.
         */
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL = "handcraftCircle_goTo_handcraftCircleDetail";//点击话题进入详情
        public static final String GOTO_USERHOME = "handcraftCircle_goTo_userhome";//点击头像进用户主页
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_USERHOME = "handcraftCircleDetail_goTo_userhome";//进入用户主页
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_EVENT = "handcraftCircleDetail_goTo_event";//进入活动页（点击活动进入活动详情，在点击进入活动页）
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_PICTURECOURSEDETAIL = "handcraftCircleDetail_goTo_pictureCourseDetail";//进入图文课
    }

}
