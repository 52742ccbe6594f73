/*
 * Holds string constants used as event identifiers, grouped by screen or feature. Top-level fields
 * cover tabs, material and product listings, purchase options, logins and assorted clicks, while
 * nested classes hold the user home page, home page, course and circle identifiers. Nothing here
 * has behaviour: a caller reads a field, so the value text, not the field name, is what the caller
 * passes on. Renaming a field changes only source, while editing a value changes the identifier
 * itself.
 */
package cn.zenneno.handcraftacademy.constant;

/**
 * Every field is a public static final String set from a literal, so it is a compile-time constant
 * that the Java compiler copies into each caller. After editing a value, every class that reads it
 * must be recompiled, not only this one.
 */
public class UMEventID {
    /**
     * All eight tab values are tab_ plus the tab word, and no other value in this class starts
     * with tab_.
     */
    public static final String TAB_HOMEPAGE = "tab_homepage";
    public static final String TAB_COURSE = "tab_course";
    public static final String TAB_CIRCLE = "tab_circle";
    public static final String TAB_MY = "tab_my";
    public static final String TAB_MATERIAL = "tab_material";
    public static final String TAB_PERSON = "tab_person";
    public static final String TAB_MARKET = "tab_market";
    public static final String TAB_PRODUCT = "tab_product";


    /**
     * The only value here that starts with topic_.
     */
    public static final String TOPIC_CHOICENESS = "topic_choiceness";


    /**
     * Each of the eight material_ values is its field name lowercased, the convention most
     * top-level fields follow.
     */
    public static final String MATERIAL_NEW = "material_new";        // 首页类别
    public static final String MATERIAL_HOT = "material_hot";
    public static final String MATERIAL_SPECIAL_PRICE = "material_special_price";
    public static final String MATERIAL_REBATE = "material_rebate";
    public static final String MATERIAL_EXPERT = "material_expert";
    public static final String MATERIAL_BEGINNER = "material_beginner";
    public static final String MATERIAL_CATE = "material_cate";
    public static final String MATERIAL_SHOP_SORT = "material_shop_sort";


    /**
     * Product values follow the same lowercased-name rule. PRODUCT_NEW and PRODUCT_NEW_GOODS are
     * separate identifiers even though one value begins with the other.
     */
    public static final String PRODUCT_NEW = "product_new";        // 首页类别
    public static final String PRODUCT_SPECIAL_PRICE = "product_special_price";
    public static final String PRODUCT_TRADITIONAL = "product_traditional";
    public static final String PRODUCT_CATE = "product_cate";
    public static final String PRODUCT_GOOD_SHOP = "product_good_shop";
    public static final String PRODUCT_HOT = "product_hot";
    public static final String PRODUCT_CROWD_FUNDING = "product_crowd_funding";
    public static final String PRODUCT_NEW_GOODS = "product_new_goods";


    /**
     * Purchase values differ only by suffix, which is a number in five of them and the word years
     * in BUY_VIP_YEARS, so the suffix is not always numeric.
     */
    public static final String BUY_VIP_1 = "buy_vip_1";
    public static final String BUY_VIP_3 = "buy_vip_3";
    public static final String BUY_VIP_6 = "buy_vip_6";
    public static final String BUY_VIP_12 = "buy_vip_12";
    public static final String BUY_VIP_24 = "buy_vip_24";
    public static final String BUY_VIP_YEARS = "buy_vip_years";


    /**
     * Field name and value differ here: ADVERTISING holds click_advertising, so trace this
     * identifier by its value, not its field name.
     */
    public static final String ADVERTISING = "click_advertising";
    public static final String SIGN_IN = "sign_in";                 // 签到

    public static final String APPLICATION_LAUNCH = "application_launch";     // 程序打开次数统计
    public static final String SHOPPING = "shopping";               // 购物

    /**
     * This click_ group shares its value prefix with click_advertising and with the UM_CLICK_
     * fields below, so a new click_ value has to be checked against all three places to stay
     * unique.
     */
    public static final String CLICK_BECOME_VIP = "click_become_vip";  // 立即成为vip
    public static final String CLICK_DYNAMIC = "click_dynamic";  // 我的关注-》动态
    public static final String CLICK_EXPERT = "click_expert";  // 我的关注-》达人
    public static final String CLICK_EVENT = "click_event";  // 我的关注-》赛事
    public static final String CLICK_OFFLINE_COURSE = "click_offline_course";  // 我的关注-》线下课程
    public static final String CLICK_ATTENTION = "click_attention";  // 我的关注-》关注
    public static final String CLICK_PARTICIPATE_EVENT = "click_participate_event";  // 我的关注-》我参与的赛事

    /**
     * The two swipe directions are separate values rather than one value with a direction
     * argument.
     */
    public static final String HOMEPAGE_LEFT = "homepage_left";  // 首页左滑
    public static final String HOMEPAGE_RIGHT = "homepage_right";  // 首页右滑

    public static final String PLAY_VIDEO = "play_video";  // 学习界面播放录播
    public static final String PLAY_LIVE = "play_live";  //学习界面播放直播

    public static final String USER_HOME = "user_home";  // 用户主页点击关注按钮

    /**
     * This value and the next keep camelCase inside the text. Values are case-sensitive and must
     * be copied exactly, not lowercased.
     */
    public static final String COURSETOPIC_GOTO_PICTURECOURSEDETAIL = "courseTopic_goTo_pictureCourseDetail";  // 微课专题-》根据主题专题进入图文课程详情页面
    /**
     * The value starts with tabmay_, not tab_, so it is outside the tab_ group even though it
     * begins with similar letters.
     */
    public static final String TABMAY_PLAYRECORDED_GOTO_VIDEOCOURSEDETAIL = "tabmay_playRecorded_goTo_videoCourseDetail";  // 图文课程详情页-》根据主题专题进入课程详情页（录播）
    /**
     * The four values from here are short lowercase names; only the trailing comments, not the
     * values, record which page they belong to.
     */
    public static final String EDIT_CIRCLE = "edit_circle";  //课程详情页-》编辑圈子
    public static final String COURSE_PHOTO = "course_photo";  //课程详情页-》图文课程
    public static final String COURSE_VIDEO = "course_video";  //课程详情页-》视频课程
    public static final String COURSE_TOPIC = "course_topic";  //课程详情页-》专题课程

    /**
     * Fields in this group carry UM_ in the name but not in the value; their values begin with
     * click_ like the group above.
     */
    public static final String UM_CLICK_LOGIN="click_login";//登陆
    /**
     * Each sign-in provider appends its own word to click_, beside the plain click_login, so every
     * login path has a distinct value.
     */
    public static final String UM_CLICK_WEIXIN_LOGIN="click_weixin_login";//登陆（微信登陆）
    public static final String UM_CLICK_QQ_LOGIN="click_qq_login";//登陆（qq登陆）
    public static final String UM_CLICK_SINA_LOGIN="click_sina_login";//登陆（新浪登陆）
    public static final String UM_CLICK_REGISTER="click_register";//注册
    public static final String UM_CLICK_PUBLISH="click_publish";//发布 -（圈子）
    public static final String UM_CLICK_SEARCH="click_search";//搜索 - （粉丝和达人）
    /**
     * Publishing a course and publishing a circle have their own values, distinct from the generic
     * click_publish.
     */
    public static final String UM_CLICK_PUBLISH_COURSE="click_publish_course";//发布课程按钮
    public static final String UM_CLICK_PUBLISH_CIRCLE="click_publish_circle";//发布圈子按钮

    /**
     * Nested groups are inner classes used only as namespaces: callers write
     * UMEventID.UserHomeId.ATTENTION, and because the fields are static no instance of either
     * class is needed. Every value in this group starts with userhome_, and the _SELF variants are
     * separate values from their plain counterparts.
     */
    public class UserHomeId {//用户主页（全部）
        //关注
        public static final String ATTENTION = "userhome_attention";
        // 动态跳转圈子详情页
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL = "userhome_goTo_handcraftCircleDetail";
        // 动态（选择自己）跳转圈子详情页
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL_SELF = "userhome_goTo_handcraftCircleDetail_self";
        // 动态跳转图文课程详情页
        public static final String GOTO_PICTURECOURSEDETAIL = "userhome_goTo_pictureCourseDetail";
        // 动态（选择自己）跳转图文课程详情页
        public static final String GOTO_PICTURECOURSEDETAIL_SELF = "userhome_goTo_pictureCourseDetail_self";
        //动态（选择自己）跳转视频课程详情页
        public static final String GOTO_VIDEOCOURSEDETAIL_SELF = "userhome_goTo_videoCourseDetail_self";
        // 粉丝跳转用户主页
        public static final String FANS_GOTO_USERHOME = "userhome_fans_goTo_userhome";
        // 关注跳转用户主页
        public static final String FOLLOWS_GOTO_USERHOME = "userhome_follows_goTo_userhome";
        // 动态点击跳转视频课程详情
        public static final String GOTO_VIDEOCOURSEDETAIL = "userhome_goTo_videoCourseDetail";
    }

    /**
     * Most values here start with homepage_. HANDCRAFT_ACADEMY is the exception, holding
     * handcraft_academy with no group prefix.
     */
    public class HomepageId {  // 首页各个部分
        //banner
        public static final String BANNER = "homepage_banner";
        //手工学院专题课程点击
        public static final String HANDCRAFT_ACADEMY = "handcraft_academy";

        //圈子
        // 圈子点击跳转圈子详情页
        public static final String DYNAMIC_GOTO_HANDCRAFTCIRCLEDETAIL = "homepage_dynamic_goTo_handcraftCircleDetail";
        // 圈子点击跳转图文课程详情页
        public static final String DYNAMIC_GOTO_PICTURECOURSEDETAIL = "homepage_dynamic_goTo_pictureCourseDetail";
        // 动态点击跳转用户主页
        public static final String DYNAMIC_GOTO_USERHOME = "homepage_dynamic_goTo_userhome";
        //达人
        // 达人点击跳转图文课程详情页
        public static final String EXPERT_GOTO_PICTURECOURSEDETAIL = "homepage_expert_goTo_pictureCourseDetail";
        // 达人点击跳转用户主页
        public static final String EXPERT_GOTO_USERHOME = "homepage_expert_goTo_userhome";
        //直播
        // 直播点击跳转用户主页
        public static final String LIVE_GOTO_USERHOME = "homepage_live_attention";
        // 直播点击跳转直播间
        public static final String LIVE_ATTENTION = "homepage_live_goTo_userhome";
        //赛事
        // 赛事点击跳转赛事作品详情页
        public static final String EVENT_EVENTOPUSDETAIL_GOTO_USERHOME = "homepage_event_eventOpusDetail_goTo_userhome";
    }

    /**
     * Every value here starts with course_, but a value is not always rebuildable from its field
     * name. For example, PICTURECOURSEDETAIL_ATTENTION holds
     * course_picture_pictureCourseDetail_attention, so look values up rather than deriving them.
     */
    public class CourseId {  // 课程各个部分
        //图文课程
        //顶部
        // 图文课程顶部点击关注
        public static final String PICTURECOURSEDETAIL_ATTENTION = "course_picture_pictureCourseDetail_attention";
        // 图文课程顶部点击跳转用户主页
        public static final String PICTURECOURSEDETAIL_GOTO_USERHOME = "course_pictureCourseDetail_goTo_userhome";
        //中部
        // 图文课程（隐藏部分）点击跳转视频课程详情页
        public static final String PICTURE_PICTURECOURSEDETAIL = "course_picture_pictureCourseDetail";
        //尾部
        // 图文课程尾部点击跳转用户主页
        public static final String PICTURECOURSEDETAIL_LEARNOPUS_GOTO_USERHOME = "course_picturecoursedetail_learnopus_goto_userhome";
        //商品推荐
        public static final String COURSE_END_GOODS_CENTER = "course_details_end_goods_center";
        /**
         * The goods recommendation block has three slots, center, left and right, each with its
         * own course_details_end_goods_ value.
         */
        public static final String COURSE_END_GOODS_LEFT = "course_details_end_goods_left";
        public static final String COURSE_END_GOODS_RIGHT = "course_details_end_goods_right";
        //视频课程
        //中部
        // 视频课程（隐藏部分）点击跳转视频课程详情页
        public static final String VIDEO_VIDEOCOURSEDETAIL = "course_video_videoCourseDetail";
        //全屏
        // 全屏点击关注
        public static final String VIPVIDEOCOURSEDETAIL_ATTENTION = "course_video_vipVideoCourseDetail_attention";
        // 全屏点击跳转用户主页
        public static final String VIPVIDEOCOURSEDETAIL_GOTO_USERHOME = "course_video_vipVideoCourseDetail_goTo_userhome";
        // 全屏点击跳转视频课程详情页
        public static final String VIPVIDEOCOURSEDETAIL_GOTO_OTHERVIDEOCOURSEDETAIL = "course_video_vipVideoCourseDetail_goTo_otherVideoCourseDetail";
        //所有课程
        public static final String VIDEOCOURSE_SCREEN_1 = "course_videoCourse_screen_1";
        /**
         * Video course lists use the numbered suffixes 1 to 3, and the number is part of the value
         * text.
         */
        public static final String VIDEOCOURSE_SCREEN_2 = "course_videoCourse_screen_2";
        public static final String VIDEOCOURSE_SCREEN_3 = "course_videoCourse_screen_3";
        /**
         * Picture course lists repeat the same three suffixes under course_pictureCourse_screen_.
         */
        public static final String PICTURECOURSE_SCREEN_1 = "course_pictureCourse_screen_1";
        public static final String PICTURECOURSE_SCREEN_2 = "course_pictureCourse_screen_2";
        public static final String PICTURECOURSE_SCREEN_3 = "course_pictureCourse_screen_3";

        //微课视频课程底部
        public static final String FREEVIDEOCOURSEDETAIL_ATTENTION="course_video_freeVideoCourseDetail_attention";//视频课程点击关注
        /**
         * Pairs with the attention value above; both sit under
         * course_video_freeVideoCourseDetail_.
         */
        public static final String FREEVIDEOCOURSEDETAIL_GOTO_USERHOME="course_video_freeVideoCourseDetail_goTo_userhome";
        //微课专题
        // 微课专题点击图文课程进入图文课程详情页
        public static final String TOPIC_PICTURECOURSEDETAIL = "course_topic_pictureCourseDetail";
    }

    /**
     * Values here start with handcraftCircle_ for list actions or handcraftCircleDetail_ for
     * detail-page actions, with camelCase kept inside the value.
     */
    public class HandcraftCircleId {  // 圈子各个部分
        // 圈子点击圈子进入圈子详情
        public static final String GOTO_HANDCRAFTCIRCLEDETAIL = "handcraftCircle_goTo_handcraftCircleDetail";
        // 圈子点击跳转用户主页
        public static final String GOTO_USERHOME = "handcraftCircle_goTo_userhome";
        // 圈子详情点击跳转图文课程详情页
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_PICTURECOURSEDETAIL = "handcraftCircleDetail_goTo_pictureCourseDetail";
        // 圈子详情点击跳转用户主页动态
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_USERHOME = "handcraftCircleDetail_goTo_userhome";
        // 圈子详情点击跳转赛事主页
        public static final String HANDCRAFTCIRCLEDETAIL_GOTO_EVENT = "handcraftCircleDetail_goTo_event";
    }
}
