/*
 * Gathers the string keys and integer codes the program shares into one interface of compile-time
 * constants. Top-level fields hold keys used across screens, and each nested interface groups the
 * keys of one feature, such as course making, messages, comments, curricula, orders, searching and
 * loading. Interface fields are implicitly public, static and final, and every initialiser here is
 * a constant, so classes that reference them compile the values in; changing a string means
 * rebuilding every class that uses it. Several groups reuse the same literal, for instance
 * "index", "hand_id", "order_sn", "up" and "down", so a value written under one name reads back
 * under another, and keys that must stay apart need distinct strings.
 */
package com.selbemex.crafter.constants;

/**
 * Holds no methods. Callers either implement it to use the names unqualified or write
 * Parameters.X. The nested interfaces are implicitly public and static, so they are reached as
 * Parameters.Order.X and so on.
 */
public interface Parameters {
    String RSQ_URL = "req_url";
    String RSQ_PARAMS_PAGE = "page";
    /**
     * Message.RSQ_PARAMS_ACT holds the same "act", so code inside or outside Message sends the
     * same text whichever of the two names resolves.
     */
    String RSQ_PARAMS_ACT = "act";
    String RSQ_PARAMS_LASTID = "last_id";
    String TYPE = "type";
    //介绍菜单
    String NAME_CALT_LIST = "cate";
    //我的收藏
    String POSITION="position";
    //搜索结果
    String SEARCH_RESULT_TYPE = "search_type";
    String SEARCH_KEYWORD = "keyword";
    String SEARCH_SHIJI_TYPE = "shiji_type";
    //新鲜事销毁数量
    String DYNAMIC_COUNT = "dynamic_count";
    /**
     * 系统项
     */
    String SYSTEM_PALTFORM = "android";
    String SYSTEM_RSQ_PARAMS = "system";

    String CIRCLE_DES = "circle_des";
    String CIRCLE_NAME = "circle_name";
    String CIRCLE_ID = "circle_id";
    String CIRCLE_PIC = "circle_pic";
    String SUBJECT = "subject";
    String TOPIC_ID = "topic_id";
    String PICURL = "picUrl";
    String GROUP_NAME = "group_name";
    String SHOW_TYPE = "show_type";
    String TOPIC_TYPE = "topic_type";
    String GROUP_ID = "group_id";
    String DOWNLOAD_FILE_PATH = "download_file_path";
    /**
     * UserHome.VIEWPAGER_INDEX, TabMain.TAB_INDEX and Curriculum.VIEWPAGER_INDEX all hold this
     * same "index", so any of the four names reads a value stored under another.
     */
    String VIEWPAGER_INDEX = "index";
    //商城排序
    String SORT_TYPE = "sort_type";
    String SORT_TYPE_NAME = "sort_type_name";
    String MARKET_GOODS_TYPE = "market_goods_type";
    String MARKET_GOODS_TYPE_NAME = "market_goods_type_name";
    String CLASS_ID = "class_id";

    /*课程*/
    String COURSE_LIST_DATA_URL = "course_list_data_url";
    String COURSE_DETAIL_POSITION = "course_detail_position";
    String COURSE_DETAIL_DATA = "course_detail_data";
    //课程分类
    String CLASS_TYPE = "CLASS_TYPE";
    String CLASS_TYPE_NAME = "CLASS_TYPE_NAME";
    String CLASS_SORT = "CLASS_SORT";
    String CLASS_SORT_NAME = "CLASS_SORT_NAME";
    String CLASS_CATE = "CLASS_CATE";
    String CLASS_CATE_NAME = "CLASS_CATE_NAME";
    //课程分类针对学龄
    String COURSE_TIME="course_time";
    String COURSE_TIME_NAME="course_time_name";
    //课程学习
    String COURSE_SUBJECT="course_subject";


    /*课程制作*/
    interface CourseMake {
        /**
         * Field names and their strings differ in places: TYPE holds "repeatedit", SAVE_TYPE holds
         * "release" and SAVE_DELETE_TASK holds "delete_draft". Only the literal is seen by
         * whatever reads the key.
         */
        String COURSEMAKE_TYPE = "coursemake_repeatedit";
        String COURSEMAKE_COURSEID = "coursemake_id";
        String COURSEMAKE_USERID = "coursemake_uid";
        String COURSEMAKE_STEPS = "coursemake_steps";
        String COURSEMAKE_SAVE_TYPE = "coursemake_release";
        String COURSEMAKE_SAVE_DELETE_TASK = "coursemake_delete_draft";
        String COURSEMAKE_COURSE = "coursemake_course";
        String COURSEMAKE_ERROR_MSG = "coursemake_error_msg";
        /**
         * Curriculum.CURRICULUMAPPLY_TASK_FROM_USERHOME holds the identical
         * "is_task_from_userhome", so the two features share one key text.
         */
        String COURSEMAKE_TASK_FROM_USERHOME = "is_task_from_userhome";
        String COURSEMAKE_EDIT_PUBLISH="coursemake_edit_publish";
        String RETURN_COURSEMAKE_STEP = "coursemake_course_step";
        String RETURN_COURSEMAKE_STEPS = "coursemake_course_steps";
        String RETURN_COURSEMAKE_STEP_INDEX = "coursemake_course_step_index";
        String RETURN_IMAGES_PATHES = "coursemake_imagePathes";
        String COURSEMAKE_COURSE_SYNCHRONINFO="coursemake_synchroninfo";
       //课程各级分类
        String COURSEMAKE_CLASSIFYONEID="coursemake_classifyone_id";
        String COURSEMAKE_CLASSIFYONENAME="coursemake_classifyone_name";
        String COURSEMAKE_CLASSIFYTWOID="coursemake_classifytwo_id";
        String COURSEMAKE_CLASSIFYTWONAME="coursemake_classifytwo_name";
        //分类id
        String COURSEMAKE_CLASSIFYID="coursemake_classify_id";
    }



    /*会话*/
    interface Message {
        /**
         * The recipient key here is "uid", the same string as ERROR_MSG.UID, while Course and
         * Comment send the recipient under "touid".
         */
        String RSQ_PARAMS_TO_UID = "uid";
        /**
         * Inside Message this name hides the top-level Parameters.RSQ_PARAMS_ACT. Both hold "act",
         * so either one resolves to the same text.
         */
        String RSQ_PARAMS_ACT = "act";
        String RSQ_PARAMS_DATELINE = "dateline";
        String RSQ_PARAMS_MSG = "msg";
        /**
         * These repeat the top-level VALUE_UP and VALUE_DOWN strings exactly.
         */
        String VALUE_UP = "up";
        String VALUE_DOWN = "down";
    }

    /*课程*/
    interface Course {
        String RSQ_PARAMS_COURSE_COMMENT = "comment";//回复
        String RSQ_PARAMS_COURSE_COMMENT_LASTTIME = "last_time";
        /**
         * "hand_id" is also the value of Comment.PARAMS_COURSE_ID and
         * Order.EXTRA_GOODS_GUIDE_HAND_ID. It is distinct from the top-level COURSE_ID, which is
         * "course_id".
         */
        String RSQ_PARAMS_COURSE_ID = "hand_id";
        String RSQ_PARAMS_COURSE_COMMENT_ID_REPLY = "_id";//内容id
        String RSQ_PARAMS_COURSE_REPLY_KEY = "key";//内容
        String RSQ_PARAMS_COURSE_REPLY_ADD_TIME = "add_time";//添加时间
        String RSQ_PARAMS_COURSE_TO_UID = "touid";
        String RSQ_PARAMS_COURSE_COMMENT_ID = "comment_id";//评论id
    }

    interface UserHome {
        String USER_LIST_TYPE = "list_type";//我的新鲜事参数分类
        String USER_LIST_TYPE_TOTALNUMBER = "list_type_totalnumber";//我的新鲜事参数分类
        String FRAGMENT_IS_PUBLISH = "fragment_is_publish";//是否是发新鲜事
        String VIEWPAGER_INDEX = "index";
        String VIEWPAGER_INDEX_COURSETYPE = "coursetype";
        //是否弹窗刷新
        String VIEWPAGER_INDEX_FORCEREFRESH = "forcerefresh";
        String USER_SELF = "is_self";
        String TOUSER_STATUS = "touser_status";
    }

    interface TabMain {
        String TAB_INDEX = "index" ;
    }

    interface EditUserInfo {
        String RSQ_PARAMS_FIELD = "field";
        String RSQ_PARAMS_VALUE = "value";
        String RSQ_PARAMS_NICK = "uname";
        String RSQ_PARAMS_REGION = "region";
        String RSQ_PARAMS_REGION_ID = "region_id";
        String RSQ_PARAMS_SIGNED = "title";
        String RSQ_PARAMS_AVATAR = "file";
        String RSQ_PARAMS_GENDER = "gender";
        String RSQ_PARAMS_PHONE_MOB = "rsq_params_phone_mob";
        String USER_BIRTHDAY = "birthday";
        String USER_SEX = "user_sex";
        String USER_NICK = "user_nick";
        String USER_SIGNED = "user_signed";
        String USER_LOCATION = "user_location";
    }

    /**
     * Every key Course defines has an equal string here: comment, comment_id, _id, key, add_time,
     * touid, last_time and hand_id. Comment adds article_id, content_id, from_type and
     * body_subject.
     */
    interface Comment {
        String PARAMS_COURSE_ID = "hand_id";
        String PARAMS_ARTICLE_ID = "article_id";
        String PARAMS_CONTENT_ID = "content_id";
        String PARAMS_COMMENT = "comment";
        String PARAMS_COMMENT_ID = "comment_id";
        String PARAMS_REPLY_ID = "_id";
        String PARAMS_REPLY_KEY = "key";
        String ACTION_FROM_TYPE = "from_type";
        String PARAMS_ADD_TIME = "add_time";
        String PARAMS_TO_UID = "touid";
        String PARAMS_BODY_SUBJECT = "body_subject";
        String PARAMS_LASTTIME = "last_time";
    }

    interface Curriculum {
        String CURRICULUM_DETAILINFO_DISSCUSSITEM ="curriculum_detailinfo_disscussitem";
        String MY_ONLINE_COURSE="my_online_course";
        String ZERO_CURRICULEM="zero_curriculem";
        String OPENIM_ID="openIm_id";
        String CURRICULUM_APPLYINFO ="curriculum_applyinfo";
        String CURRICULUMAPPLY_ERROR_MSG ="curriclumapply_error_msg";
        String CURRICULUMAPPLY_TASK_FROM_USERHOME ="is_task_from_userhome";
        String CURRICULUM_ORDERSTATE_TYPE ="curriculum_orderstate_type";
        String CURRICULUM_ID = "curriculum_id";
        /**
         * The spec index, name and price keys are separate strings, so callers write and read each
         * value on its own.
         */
        String CURRICULUM_SPEC_INDEX = "spec_index";
        String CURRICULUM_SPEC_NAME = "spec_name";
        String CURRICULUM_SPEC_PRICE = "spec_price";
        String CURRICULUM_DETAILINFO ="curriculum_detailinfo";
        String CURRICULUM_COMMENTCONTENT ="curriculum_commentcontent";
        String CURRICULUM_COMMENTSCORE ="curriculum_commentscore";
        String CURRICULUM_ORDER_STATUS="order_status";


        /**
         * "add_time" here equals Course.RSQ_PARAMS_COURSE_REPLY_ADD_TIME and
         * Comment.PARAMS_ADD_TIME.
         */
        String CURRICULUM_ADD_TIME ="add_time";
        /**
         * "order_sn" is also Order.EXTRA_ORDER_SN, and it is distinct from CURRICULUMORDER_SN,
         * which is "curriculumorder_sn".
         */
        String CURRICULUM_ORDER_SN = "order_sn";
        String CURRICULUMORDER_ID = "curriculumorder_id";
        String CURRICULUMORDER_SN = "curriculumorder_sn";
        String CURRICULUM_ADRESS = "curriculumorder_adress";
        String CURRICULUM_ORIDER_UNAME="orider_uname";
        String CURRICULUM_MOBILE="mobile";
        String CURRICULUM_CONTACT_WAY="contact_way";
        /**
         * The same "subject" as the top-level SUBJECT.
         */
        String CURRICULUM_SUBJECT ="subject";
        String CURRICULUMTYPE ="curriclumtype";
        //跳转切换tab
        String VIEWPAGER_INDEX = "index";

        String CURRICULUM_COME_FROM = "curriculum_come_from";
        String SELLER_ID = "seller_id";
        //群组简讯
        String CURRICULUM_GROUPBREIF ="curriculum_groupbreif";
        String CURRICULUM_GROUPID ="curriculum_groupid";
        String CURRICULUM_GROUP_USERISBLACK ="curriculum_group_userisblack";
        //课程评价
        String CURRICULUM_COMMENT_ID = "curriculum_comment_id";
        String CURRICULUM_COMMENT_RATING = "curriculum_comment_rating";
        String CURRICULUM_COMMENT_TEXT = "curriculum_comment_text";
        String CURRICULUM_COMMENT_IS_MODIFY = "curriculum_comment_is_modify";
    }

    /**
     * Order statuses below are held as strings: "10" awaiting payment, "20" awaiting delivery,
     * "30" delivered, "40" completed, "0" cancelled, "21" refunding and "22" refunded. They must
     * be compared as strings with equals, since == on strings checks identity. The pinyin statuses
     * are marked in their own comments as front-end values, separate from these numeric codes.
     */
    interface Order {

        //从商品详情页面跳转过来携带的参数
        String EXTRA_IS_SELLER = "open_from_seller";
        //卖家从商品详情页面跳转携带订单号参数
        String EXTRA_ORDER_SN = "order_sn";
        String EXTRA_IS_FROM_FLASH = "is_from_flash";
        String EXTRA_ORDER_ID = "order_id";
        String EXTRA_GOODS_PRICE = "goods_price";
        String EXTRA_GOODS_NAME = "goods_name";
        String EXTRA_GOODS_IMG_URL = "good_img_url";
        /**
         * Holds plain "address", and the region key below is the shared "region_id" that
         * EditUserInfo.RSQ_PARAMS_REGION_ID also uses.
         */
        String EXTRA_GOODS_DELIVER_ADDRESS = "address";
        //跳转过来是否是查看物流
        String EXTRA_IS_VIEW_DELIVERY = "is_view_delivery";
        //跳转列表传递区分卖家还是买家
        String EXTRA_IS_BUYER = "buyer_or_seller";
        //需要刷新的索引
        String EXTRA_ORDER_REFRESH_INDEX = "order_refresh_index";
        //收货人地址
        String EXTRA_GOODS_DELIVER_ADDRESS_REGOIN_ID="region_id";
        //手艺人id
        String EXTRA_GOODS_GUIDE_HAND_ID="hand_id";
        //微信支付返回值
        String EXTRA_WXPAY_RESULT="wxpay_result";
        //商品类型
        String EXTRA_GOODS_TYPE="gtype";
        //众筹跳转
        String EXTRA_REQUEST_URL="extra_request_url";
        //商品类型
        //成品
        String GOODS_PRODUCT = "goods";
        //质料包
        String GOODS_MATERIAL = "material";
        //课程材料包
        String GOODS_CLASS_MATERIAL="class_material";
        //众筹
        String GOODS_CROWD_FUNDING="funding";

        //订单来自
        //买家订单流程
        String ORDER_FROM_BUYER = "buyer";
        //卖家订单流程
        String ORDER_FROM_SELLER = "seller";

        //订单状态
        //待付款状态
        String ORDER_STATUS_STAY_PAY = "10";
        //待发货
        String ORDER_STATUS_STAY_DELIVER = "20";
        //已发货
        String ORDER_STATUS_ALREADY_DELIVER = "30";
        //完成/已收货
        String ORDER_STATUS_ACCOMPLISH = "40";
        //取消
        String ORDER_STATUS_CANCEL = "0";
        //退款中
        String ORDER_STATUS_REFUND_ING = "21";
        //已退款/退款完成
        String ORDER_STATUS_REFUND_ED = "22";
        //买家已付款待发货 (前端使用)
        String ORDER_STATUS_DAIFAHUO = "daifahuo";
        //卖家已发货 (前端使用)
        String ORDER_STATUS_YIFAHUO = "yifahuo";
        //买家已取消(前端使用)
        String ORDER_STATUS_YIQUXIAO = "yiquxiao";
        //已完成(前端使用)
        String ORDER_STATUS_YIWANCHENG = "yiwancheng";
        //买家未付款(前端使用)
        String ORDER_STATUS_DAIFUKUAN = "daifukuan";
        //已评价 (前端使用)
        String ORDER_STATUS_YIPINGJIA = "yipingjia";
    }
    /**
     * Two key strings prefixed "rank_key_".
     */
    interface Rank{
         String  KEY_TITLE="rank_key_title";
        String KEY_ID="rank_key_id";
    }

    interface Search {
        /**
         * Three distinct ints, 0 to 2. A new search type needs a value not already taken here.
         */
        int TYPE_USER = 0;
        int TYPE_COURSE = 1;
        int TYPE_ZONE = 2;

        /**
         * "keyword" is also the value of the top-level SEARCH_KEYWORD.
         */
        String KEY_KEYWORD = "keyword";
    }

    interface Sgq {
        String SELECT_CATES = "select_cates";
        String UNSELECT_CATES = "unselect_cates";
        String CATE_SAVE_TYPE = "cate_save_type";
        String ALL_CATES="all_cates";
    }

    /**
     * Each code is a distinct int: 9000 to 9003, 9005, 9006 and 9111. A new code must avoid all of
     * these so it cannot be mistaken for an existing one.
     */
    interface LoadData {
        //缓存load
        int MSG_DATA_FROM_CACHE = 9000;
        //网络load
        int MSG_DATA_FROM_SERVER = 9001;
        //load开始
        int MSG_DATA_START = 9002;
        //load完成
        int MSG_DATA_FINISH = 9003;
        //刷新
        int MSG_DATA_FROM_CACHE_TIME_OUT = 9005;
        //加载更多
        int MSG_DATA_FROM_SERVER_LOAD_MORE = 9006;
        //加载错误页面
        int MSG_DATA_ERROR=9111;
    }

    interface Notice {
        String SGQ_NOTICE_BEAN="sgq_notice_bean";
        String GLOBAL_ADVERTISING="global_advertising";
    }

    interface LOGIN_TAG {
        /**
         * LOGIN_SIGN and REGISTER_TAG.REGISTER_FROM_SGQ are both 1001, and both defaults are -1. A
         * stored number therefore only has meaning together with the key it was stored under,
         * LOGIN_TAG or REGISTER_TAG.
         */
        String LOGIN_TAG = "LOGIN_TAG";
        int LOGIN_DEFAULT = -1;
        int LOGIN_SIGN = 1001;
    }

    interface REGISTER_TAG{
        String REGISTER_TAG="REGISTER_TAG";
        int REGISTER_DEFAULT=-1;
        int REGISTER_FROM_SGQ=1001;
    }
    /**
     * Unlike most keys, "requestUrl", "requestParam" and "responseData" are camelCase. They must
     * be used exactly as written, because string keys are case-sensitive.
     */
    interface ERROR_MSG{
        String UID="uid";
        String TOKEN="token";
        String PLATFORM="platform";
        String VERSION="version";
        String REQUESTURL="requestUrl";
        String REQUESTPARAM="requestParam";
        String RESPONSEDATA="responseData";
        String KEY="key";
        String OTHERS="others";
    }
    /**
     * IS_PRODUCT's value is its upper-case field name, while the other two are lower-case
     * snake_case.
     */
    interface Market{
        // 表示是否有商城
        String IS_PRODUCT="IS_PRODUCT";
        //商城分类
        String SP_PRODUCT_CATES = "sp_product_cates";
        String RSQ_PARAMS_MARKET_TYPE = "market_type";
    }
    /**
     * Two distinct keys, one for each of two message fields.
     */
    interface MALL_C2C{
        String ONE_LEAVE_MSG="one_leave_msg";
        String TWO_LEAVE_MSG="two_leave_msg";

    }
    //共享的keys,不同页面的类型是根据tabIndex支持的解释的
    //标签显示指示器
    String USER_RESET_PWD_ACCOUNT="reset_pwd_account";
    /**
     * The field name says REST, but the string is "reset_pwd_code", matching the "reset_pwd_"
     * prefix of the account key above.
     */
    String USER_REST_PWD_CODE="reset_pwd_code";
    String USER_HOME_INDEX ="user_home_index";
    /**
     * Three separate keys, one for each of the home, me and discover sections.
     */
    String KEY_HOME = "key_home";
    String KEY_ME = "key_me";
    String KEY_DISCOVER = "key_discover";
    /**
     * Each tip key is its own string, so every tip's shown state can be stored and cleared
     * independently of the others.
     */
    String KEY_SHOW_NEW_COURSE_TIP = "key_show_new_course_tip";
    String KEY_SHOW_FOCUS_TIP = "key_show_focus_tip";
    String KEY_SHOW_DISCOVERY_TIP = "key_show_discovery_tip";
    String KEY_SHOW_USER_HOME_TIP = "key_show_user_home_tip";
    String KEY_SHOW_COURSE_TIP = "key_show_course_tip";
    String KEY_SHOW_COURSE_STEP_TIP = "key_show_course_step_tip";
    String KEY_SHOW_CIRCLE_TIP = "key_show_circle_tip";
    String KEY_TO_COURSE_COMMENT ="key_to_course_comment";
    //cates
    String KEY_CATE_LIST = "key_cate_list";
    /**
     * "category_id" and "cate_id" are different strings, so a value stored under one is not found
     * under the other.
     */
    String CATEGORY_ID = "category_id";
    String CATE_ID = "cate_id";
    String CATE_NAME = "cate_name";
    String CATE_GROUP_ID = "cate_group_id";
    String CATE_CHILD_ID = "cate_child_id";
    String CATE_CHILD_NAME = "cate_child_name";
    //两个输入框的tag
    String TAG_ID="tag_id";
    String TOPIC_TAG_ID="topic_tag_id";
    String USER_ID = "user_id";
    String USER_NAME = "user_name";
    String TOPIC_LIST_TYPE = "topic_list_type";
    //最新 top
    String VALUE_UP = "up";
    /**
     * Paired with VALUE_UP above; Message.VALUE_UP and Message.VALUE_DOWN hold these same two
     * strings.
     */
    String VALUE_DOWN = "down";

    /**
     * "course_id" differs from the "hand_id" that Course and Comment use for their course-id keys.
     */
    String COURSE_ID = "course_id";
    //传递简单String的
     String ARRAY_SHOW_IMG_IMGS="array_show_img_imgs";
    /**
     * Three separate keys, one for each of the image list, the current image and the text list.
     */
    String ARRAY_SHOW_IMG_IMGS_CURRENT="array_show_img_imgs_current";
    String ARRAY_SHOW_IMG_TEXTS="array_show_img_texts";

    /*学习课程*/
    //学习课程列表个人信息一条消息数量
    String PER_MSG_COUNT="msg_count";

    //活动
    String EVENT_ID = "event_id";
    String EVENT_TYPE = "event_type";
    /**
     * Event type, status and details type are separate keys, so each is passed and read on its
     * own.
     */
    String EVENT_STATUS = "event_status";
    String EVENT_DETAILS_TYPE = "event_details_type";
    String CITY_ID = "city_id";

    /**
     * The last three keys stand alone and share no string with any other field here.
     */
    String IDENTITY_AUTHENTICATION_STATE = "identity_authentication_state";
    String LOGIN_WX_USERINFO = "wx_userinfo";
    String SHOP_ORDER_LIST_TYPE_ID = "order_list_type_id";
}
