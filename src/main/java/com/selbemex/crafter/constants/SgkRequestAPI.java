/*
 * Holds the app's request addresses as string constants. Most are built during class
 * initialization by appending a query such as c=Controller&a=action to the host that getHost()
 * returns. That host is read once from the system property crafter.host, with a built-in default,
 * so the property must be set before the class is first initialized; after that every
 * getHost()-based constant is fixed for the life of the class. A constant that ends in a parameter
 * name and = leaves that value open, and concatenating a value completes the query. A few
 * addresses use their own literal hosts or getWebHost(), so the property does not affect them, and
 * the help-center addresses are derived from baseHelpUrl.
 */
package com.selbemex.crafter.constants;

//接口地址
public class SgkRequestAPI {


    private static final String DEBUG_HOST = "https://m.app-host.example/index.php?";
    // The system property "crafter.host" points the app at another server (the stand-in in tests).
    private static final String ONLINE_HOST = System.getProperty("crafter.host", "https://m.app-host.example/index.php?");

    /**
     * Returns the value cached in ONLINE_HOST rather than reading crafter.host again, so calling
     * System.setProperty after initialization changes neither this result nor any constant below.
     * Every constant built on it assumes the host ends in ?, the way the default does. A property
     * value ending in index.php with no ? would run the host into the appended query, giving
     * index.phpc=Login&a=login for LOGIN.
     */
    public static final String getHost() {
        // ONLINE_HOST is declared above every constant built on it, so it already holds its value
        // when the static initializers below call this method.
        return ONLINE_HOST;
    }

    /**
     * Host of the web (H5) pages, which take "m=" where the API takes "c=".
     */
    public static final String getWebHost() {
        // A fixed literal, so crafter.host never redirects these pages. HTML_FANFANLE is the only
        // constant in this class built on it.
        return "https://www.craft-app.example/index.php?";
    }
    /**
     * SGK_BASE_HOST, BASE_HOST, BASE_HOST_WWW, HELP_CENTER and the constants built only from them
     * are compile-time constants. The compiler copies their values into the classes that read
     * them, so reading them does not initialize this class and crafter.host cannot reach them. A
     * changed literal only takes effect in those readers once they are recompiled.
     */
    public static final String SGK_BASE_HOST = "https://m.app-host.example/";
    /**
     * Holds the same literal as SGK_BASE_HOST, but the two are separate constants, so editing one
     * leaves the other as it was.
     */
    public static final String BASE_HOST = "https://m.app-host.example/";
    /**
     * Ends in ?, so the constants built on it start their query directly with m=, the form
     * getWebHost() documents for web pages.
     */
    public static final String BASE_HOST_WWW = "https://www.app-host.example/index.php?";
    /**
     * Ends in spec_id=, so concatenating an id completes it: CURRICULUM_SPECIAL + 12 ends in
     * a=class_special&spec_id=12. SPECIAL_SHARE below works the same way with a=special_share.
     */
    public static final String CURRICULUM_SPECIAL = BASE_HOST_WWW + "m=HandClass&a=class_special&spec_id=";
    public static final String SPECIAL_SHARE = BASE_HOST_WWW + "m=HandClass&a=special_share&spec_id=";
    /**
     * Ends in a slash, which the help-center section relies on when it appends index.php? to form
     * baseHelpUrl.
     */
    public static final String HELP_CENTER = "https://help.app-host.example/";
    /**
     * VID is a query fragment with a leading &, for adding to an address that already has a query.
     * VID_VALUE is the bare value. They are two separate literals, so a change to one must be
     * copied to the other by hand.
     */
    public static final String VID = "&vid=63";
    public static final String VID_VALUE = "63";
    /**
     * A full literal address, not a getHost() value, so crafter.host does not redirect this check.
     */
    public static final String WX_PAY_VERIFY="https://www.app-host.example/index.php?m=Paynotify&a=checkOrderStatus";
    //查看更多圈子
    public final static String LOOK_MORE_CIRCLE = getHost() + "c=Alisearch&a=search&search_type=circle_cate";
    //申请圈子
    public final static String ADD_APPLY_CIRCLE = getHost() + "c=Handcircle&a=createCircle";
    /**
     * A static page path on SGK_BASE_HOST rather than an index.php query, and a compile-time
     * constant, so it does not follow crafter.host.
     */
    public final static String SGQ_APPLYAPPLICATION = SGK_BASE_HOST + "app/view/HandCircle/applyApplication.html";
    public final static String EDIT_CIRCLE_NOTICE = getHost() + "c=Handcircle&a=editNotice";
    /**
     * Ends in type=, left open for a value. CustomerService + 2, for instance, would end in
     * a=contactUs&type=2.
     */
    public final static String CUSTOMER_SERVICE = getHost() + "c=Common&a=contactUs&type=";
    //获取信息流列表
    public final static String INFO_FLOW = getHost() + "c=Feed&a=list";
    //获取推荐达人
    public final static String INFO_RECOMMEND = getHost() + "c=tag&a=getRecommendDaren&uid=";
    //获取信息订阅标签
    public final static String INFO_SUBSCRIBE_TAG = getHost() + "c=Tag&a=getTag";
    //信息标签订阅
    public final static String INFO_SUBSCRIBE_MANAGER = getHost() + "c=Tag&a=subscribeTag";
    //点赞文章
    public final static String ARTICLE_LAUD = getHost() + "c=HandArticles&a=laudArticles";

    //文章详情
    public final static String ARTICLE_DETAILS = getHost() + "c=HandArticles&a=getHandArticlesInfo&article_id=";

    //文章审核
    public final static String ARTICLE_TEST_WORD = getHost() + "c=Handarticles&a=testArticlesWords";
    //文章编辑获取
    public final static String ARTICLE_EDIT_GET = getHost() + "c=Handarticles&a=getHandArticle";
    //清除草稿
    public final static String ARTICLE_CLEAR = getHost() + "c=Handarticles&a=deleteDraft&article_id=";
    //发布文章
    public final static String ARTICLE_PUBLISH = getHost() + "c=Handarticles&a=creatingArticle";

    //加入学习圈•优惠券---使用优惠券
    public final static String COUPON_SELECT = getHost() + "c=Groupcoupon&a=couponUsableList&group_id=";
    //加入学习圈•购买界面---当前购买项目可使用的优惠券
    public final static String COUPON_ENABLE_CAMP = getHost() + "c=Group&a=getGroupCouponList&coupon_id=";
    //加入学习圈•优惠券---优惠券列表
    public final static String COUPON_LIST = getHost() + "c=Groupcoupon&a=userCouponList&type=";
    //加入学习圈•优惠券---兑换优惠券
    public final static String COUPON_CONVERSION = getHost() + "c=Groupcoupon&a=redeemedCoupon";
    //加入学习圈•优惠券---领取优惠券
    public final static String COUPON_RECEIVE = getHost() + "c=Groupcoupon&a=getTopicCoupon&coupon_id=";
    /**
     * Both group-chat coupon addresses end without an open parameter, unlike COUPON_SELECT,
     * COUPON_ENABLE_CAMP and COUPON_RECEIVE above, which end in group_id= or coupon_id=.
     */
    public final static String GROUP_CHAT_COUPON_LIST = getHost() + "c=Groupcoupon&a=groupChatCouponList";   //群聊福利优惠券列表
    public final static String RECEIVE_WELFARE_COUPON = getHost() + "c=Groupcoupon&a=receiveWelfareCoupon";  //领取群聊福利优惠券
    //积分页 ------ 积分商城
    public static final String SCORE_MARKET = getHost() + "c=Index&a=duibaReverseProxy";

    /**
     * Ends in act=, so whatever is concatenated becomes the act value sent to c=User&a=msgHandle.
     */
    public final static String SET_IM_PROTECTION = getHost() + "c=User&a=msgHandle&act=";
    /**
     * Built on its own literal host rather than getHost(), so crafter.host leaves it unchanged. It
     * ends in open_iid=, while GOODS_DETAIL_INFO below ends in num_iid= on the API host, so the
     * two expect differently named item ids.
     */
    public final static String GOODS_DETAIL = "https://market.shop-host.example/index.php?c=index&a=shop&open_iid=";
    public final static String GOODS_DETAIL_INFO = getHost() + "c=Materialshop&a=getGoodsDetails&num_iid=";
    //直播模块
    public final static String LIVE_AUTHOR_INFO = getHost() + "c=Bralefen&a=userinfo&bralefen_uid=";
    /**
     * Ends in id=, like LIVE_DETAIL_INFO. LIVE_REPLAY_LIST in between ends in live_id=, so an id
     * must go with the address whose parameter it matches.
     */
    public final static String LIVE_FREE_JOIN = getHost() + "c=LiveClass&a=free&id=";
    public final static String LIVE_REPLAY_LIST = getHost() + "c=huajiao&a=list&live_id=";
    public final static String LIVE_DETAIL_INFO = getHost() + "c=Liveclass&a=detail&id=";
    /**
     * LIVE_HOME_BASE and LIVE_HOME_LIST call the same action. Only the second ends in tag_id=,
     * ready for a tag id to be concatenated.
     */
    public final static String LIVE_HOME_BASE = getHost() + "c=LiveClass&a=index";
    public final static String LIVE_HOME_LIST = getHost() + "c=LiveClass&a=index&tag_id=";
    //开播验证身份验证
    public final static String POST_LIVE_AUTHENTICATION = getHost() + "c=Liveclass&a=identity";
    //开播验证身份信息
    public final static String GET_LIVE_AUTHENTICATION = getHost() + "c=Liveclass&a=identityParams";
    //提交直播预约申请
    public final static String POST_LIVE_CREATE_APPLY = getHost() + "c=Liveclass&a=add";


    /**
     * As with the live home pair above, LIVE_MANAGE_BASE and LIVE_MANAGE_LIST share one action,
     * and only the list form leaves tag_id= open.
     */
    public final static String LIVE_MANAGE_BASE = getHost() + "c=LiveClass&a=manage";
    public final static String LIVE_MANAGE_LIST = getHost() + "c=LiveClass&a=manage&tag_id=";
    public final static String DEL_LIVE_APPLY = getHost() + "c=Liveclass&a=del";
    public final static String GET_APPLY_LIVE_PAGE_BASE_INFO = getHost() + "c=Liveclass&a=params";
    /**
     * Ends in group_id=. The two bralefen addresses after it carry no open parameter.
     */
    public final static String GET_HJ_LIVE_LIST = getHost() + "c=bralefen&a=list&group_id=";
    /**
     * Uses the same binding action as SUBMIT_HJ_ANCHOR_ID further down, whose controller name
     * differs only in case and which adds bralefen_uid= at its end.
     */
    public final static String GET_BRALEFEN_ACCOUNT = getHost() + "c=Bralefen&a=binding";
    public final static String UPLOAD_HJ_INFO = getHost() + "c=bralefen&a=feed";

    //学习圈模块（新）
    public final static String GET_GROUP_UI_INFO = getHost() + "c=Group&a=getGroupInit&group_id=";
    public final static String HANDLE_JOIN_APPLY = getHost() + "c=Group&a=updateGroupApply";
    public final static String SEND_JOIN_APPLE = getHost() + "c=Group&a=sendGroupApply";
    /**
     * Ends in group_id=, while HANDLE_JOIN_APPLY and SEND_JOIN_APPLE above end without an open
     * parameter.
     */
    public final static String GROUP_APPLY_JOIN_LIST = getHost() + "c=Group&a=groupApplyList&group_id=";


    /**
     * The column tag and article lists go to c=Group, while publishing, deleting and listing works
     * and their comments go to c=Forum. Of the addresses from here to WORK_ALL_COMMENT, only
     * GROUP_COLUMN_VIDEO (column_id=) and WORK_ALL_COMMENT (id=) end in an open parameter.
     */
    public final static String GROUP_COLUMN_TAGS = getHost() + "c=Group&a=getColumnTag";
    public final static String GROUP_COLUMN_LISTS = getHost() + "c=Group&a=getArticleList";
    public final static String GROUP_COLUMN_VIDEO = getHost() + "c=Group&a=getVideo&column_id=";
    public final static String GROUP_PUBLISH_WORK = getHost() + "c=Forum&a=createThread";
    public final static String GROUP_DELETE_WORK = getHost() + "c=Forum&a=deleteThread";
    public final static String WORK_DELETE_COMMENT = getHost() + "c=Forum&a=deleteComment";
    public final static String GROUP_COLUMN_WORK_LISTS = getHost() + "c=Forum&a=threadList";
    public final static String COLUMN_WORK_COMMENT = getHost() + "c=Forum&a=createComment";
    public final static String WORK_ALL_COMMENT = getHost() + "c=Forum&a=commentList&id=";


    //学习圈模块
    public static final String LEARNING_CAMP_TAGS = getHost() + "c=Group&a=getTagList";
    /**
     * LEARNING_CAMP_LIST and MY_LEARNING_CAMP end without an open parameter. The detail, join and
     * exit addresses that follow end in group_id=.
     */
    public static final String LEARNING_CAMP_LIST = getHost() + "c=Group&a=getGroupList";
    public static final String MY_LEARNING_CAMP = getHost() + "c=Group&a=MyGroup";
    /**
     * LEARNING_CAMP_INFO_NEW and LEARNING_CAMP_INFO call different actions, getNewGroupDetails and
     * getGroupDetails, but both end in group_id=, so the same id can be concatenated onto either.
     */
    public static final String LEARNING_CAMP_INFO_NEW = getHost() + "c=Group&a=getNewGroupDetails&group_id=";
    public static final String LEARNING_CAMP_INFO = getHost() + "c=Group&a=getGroupDetails&group_id=";
    public static final String JOIN_IN_GROUP = getHost() + "c=Group&a=userJoinGroup&group_id=";
    public static final String EXIT_GROUP = getHost() + "c=Group&a=userOutGroup&group_id=";
    /**
     * Unlike JOIN_IN_GROUP and EXIT_GROUP, which take the group id concatenated onto group_id=,
     * this address ends without an open parameter.
     */
    public static final String EXPEL_MEMBER = getHost() + "c=Group&a=kickOurGroup";


    //用户地址管理，增删改查
    public static final String ADD_USER_ADDRESS = getHost() + "c=Order&a=addUserAddress";
    /**
     * One address covers both updating and deleting. Nothing in the address itself tells the two
     * apart.
     */
    public static final String UPDATE_OR_DELETE_ADDRESS = getHost() + "c=Order&a=updateAddress";
    public static final String QUERY_USER_ADDRESS = getHost() + "c=Order&a=userAddress";

    //首页搜索
    public static final String FRM_SEARCH_RESULT = getHost() + "c=Alisearch&a=search";
    /**
     * This class does no URL encoding, so whatever is concatenated after q= goes into the address
     * exactly as given.
     */
    public static final String FRM_SEARCH_RESULT_MARKET = getHost() + "c=query&a=index&type=shop&q=";

    //首页
    public final static String TAB_HOME_PAGE = getHost() + "c=Index&a=indexNewest";
    //市集首页
    public final static String MARKET_HOME_NEW = getHost() + "c=Materialshop&a=fairShopDetails";
    /**
     * Ends in page=, so a page number is concatenated: MARKET_HOME_MORE_GOODS + 2 ends in
     * a=getTipsSelected&page=2.
     */
    public final static String MARKET_HOME_MORE_GOODS = getHost() + "c=Materialshop&a=getTipsSelected&page=";
    //市集搜索界面
    public final static String MARKET_CATEGORY = getHost() + "c=Materialshop&a=getFairCategory";
    //市集 二级分类 其它列表
    public final static String MARKET_CATE_PAGER = getHost() + "c=Materialshop&a=getFairDetailsPage&category_id=";
    public final static String MATERIAL_MARKET = getHost() + "c=Materialshop&a=index";
    /**
     * MATERIAL_MARKET_CHILD and MATERIAL_3_CATE_LIST both end in category_id= but call different
     * actions, materialShopDetails and getGoodsCategory.
     */
    public final static String MATERIAL_MARKET_CHILD = getHost() + "c=Materialshop&a=materialShopDetails&category_id=";
    public final static String MATERIAL_3_CATE_LIST = getHost() + "c=Materialshop&a=getGoodsCategory&category_id=";
    /**
     * source=app is fixed inside the address, and reclassify= is left open at the end for a value.
     */
    public final static String MATERIAL_GOODS_LIST = getHost() + "c=Market&a=goods&source=app&reclassify=";

    //徽章模块
    public final static String PERSON_BADGE = getHost() + "c=Handbadge&a=getPersonalBadge";
    public final static String BADGE_TAGS = getHost() + "c=Handbadge&a=getBadgeTypeList";
    public final static String OTHERS_BADGE_TAGS = getHost() + "c=Handbadge&a=getOthersBadgeType";
    /**
     * The controller is spelled HandBadge here and Handbadge in the other badge addresses. Each
     * string is used exactly as written.
     */
    public final static String BADGE_LIST_DIVIDE = getHost() + "c=HandBadge&a=getFeteList";
    public final static String BADGE_LIST = getHost() + "c=Handbadge&a=getBadgeList";
    public final static String BADGE_INFO = getHost() + "c=Handbadge&a=getBadgeInfo";
    public final static String GET_BADGE = getHost() + "c=Handbadge&a=getTheBadge";
    public final static String QUERY_BADGE = getHost() + "&c=Handbadge&a=verifyBadge";
    //达人众筹
    public static final String CROWD_FUNDING_DETAIL = getHost() + "c=Crowdfunding&a=details&id=";


    //提交直播间直播ID
    public final static String SUBMIT_HJ_ANCHOR_ID = getHost() + "c=bralefen&a=binding&bralefen_uid=";
    //验证关注花椒直播user
    public final static String CHECK_FOLLOW_HJ_ANCHOR = getHost() + "c=user&a=checkGuan";
    //获取花椒直播间
    public final static String HJ_LIVE_ROOM_LIST = getHost() + "c=huajiao&a=list&uid=";
    /**
     * Unlike the bralefen lists above, this one takes no appended id.
     */
    public final static String LIVE_ROOM_LIST = getHost() + "c=Index&a=salonList";

    /**
     * 新课程列表请求接口
     */
    //获取课程评论列表
    public static final String CLASS_ALL_COMMENT = getHost() + "c=Handclass&a=class_comment_list";
    public static final String CLASS_COMMENT_DEL = getHost() + "c=Handclass&a=del_comment";
    //增加课程评论
    public static final String VIDEO_CLASS_COMMENT = getHost() + "c=Handclass&a=class_comment";
    //课程收藏
    public static final String VIDEO_CLASS_COLLECT = getHost() + "c=Handclass&a=class_collect&class_id=";
    //课程点赞
    public static final String VIDEO_CLASS_LIKE = getHost() + "c=Handclass&a=click_like&class_id=";
    //课程详情请求
    public static final String VIDEO_CLASS_DETAIL = getHost() + "c=Handclass&a=Course_details&id=";
    //上传播放进度
    public static final String UPLOAD_PLAY_RECORD = getHost() + "c=Handclass&a=playVideo&classid=";
    //获取最近播放记录
    public static final String COURSE_PLAY_LIST = getHost() + "c=Handclass&a=playRecordedList";
    //获取达人关联课程列表
    public static final String CIRCLE_SELLER_LABELLIST = getHost() + "c=Index&a=getCircleSellerLabelList";

    //获取达人关联课程详情
    public static final String CIRCLE_SELLERLABEL_DETAIL = getHost() + "c=Index&a=getCircleSellerLabelDetailed&seller_label_id=";
    /**
     * Ends in id=, while VERIFY_USER_VIP below ends in classid= with no underscore, although both
     * are on c=Handclass.
     */
    public static final String VIDEO_VIP_COURSE = getHost() + "c=Handclass&a=onlineVideo&id=";
    //验证VIP能否观看课程
    public static final String VERIFY_USER_VIP = getHost() + "c=Handclass&a=verifyClassBuy&classid=";

    public final static String VIP_INFO = getHost() + "c=vip&a=personalHomePage";
    public final static String BUY_VIP = getHost() + "c=vip&a=openingMember";

    //查询线下课程详情
    public final static String OFFLINE_CLASS_INFO = getHost() + "c=Offline&a=info&id=";
    /**
     * COURSE_CLASS and the two offline addresses after it end without an open parameter, unlike
     * OFFLINE_CLASS_INFO above, which ends in id=.
     */
    public final static String COURSE_CLASS = getHost() + "c=Handclass&a=videoList";
    public final static String OFFLINE_CLASS_TAB = getHost() + "c=Offline&a=tag";
    public final static String OFFLINE_CLASS_LIST = getHost() + "c=Offline&a=list";


    /**
     * Built on getWebHost(), so the controller is given with m= and crafter.host does not redirect
     * it.
     */
    public final static String HTML_FANFANLE = getWebHost() + "m=Index&a=activity"; //跳转html地址-返利活动



    //配置相关
    public final static String API_PUSH_INFO = getHost() + "a=token"; //推送sdk所需配置
    public static final String APP_DEVICEINFO = getHost() + "c=Index&a=deviceinfo"; //设备信息
    /**
     * ADVERTISEMENT_INFO and USERINFO_UPDATE, like API_PUSH_INFO above and FEEDBACK further down,
     * give only an a= parameter with no c=. Their actions, start and startup, differ only by a
     * suffix.
     */
    public final static String ADVERTISEMENT_INFO = getHost() + "a=start";   //获取启动信息
    public final static String USERINFO_UPDATE = getHost() + "a=startup";    //启动接口

    //用户相关：登录、注册、验证手机、修改资料
    public final static String LOGIN = getHost() + "c=Login&a=login";               //登录
    public final static String LOGOUT = getHost() + "c=Login&a=logout";               //登出
    public final static String CANCEL_ACCOUNT = getHost() + "c=User&a=cancelAccount";  //注销账号
    public final static String REGIST_CODE = getHost() + "c=Login&a=getVerify";             //获取注册验证码
    public final static String REGIST_REGIST = getHost() + "c=Login&a=register";             //注册
    public final static String BINDING_PHONE = getHost() + "c=Login&a=send";                //绑定手机
    public final static String VERIFICATION_BINDING_PHONE = getHost() + "c=Login&a=check";  //验证绑定
    public final static String VERIFICATION_CHANGE_BINDING_PHONE = getHost() + "c=Login&a=ChangeBinding";  //换绑验证
    public final static String REGIST_REGET_PASSWORD = getHost() + "c=Login&a=forgetPassword";   //忘记密码-发送验证码
    public final static String RESET_PASSWORD = getHost() + "c=Login&a=forgetPassVerify";   //忘记密码-重置
    public final static String MODIFY_PASSWORD = getHost() + "c=User&a=upPassword";       //修改登录密码
    public final static String UPDATE_USER_INFO = getHost() + "c=User&a=upFields";        //修改个人信息
    public final static String UPLOAD_USER_AVATAR = getHost() + "c=User&a=profilePic";    //上传头像
    /**
     * Ends in uid= for a user id to be concatenated, whereas UPLOAD_USER_AVATAR above has no open
     * parameter. USERHOME_UPLOAD_BACKGROUD_NEW further down follows the same pattern.
     */
    public final static String UPLOAD_USER_AVATAR_NEW = getHost() + "c=User&a=renewAvatar&uid=";    //上传头像
    public final static String GET_USER_LOCATION = getHost() + "c=Index&a=region";


    //信息和圈子相关
    public final static String GET_DYNAMIC_ALL = getHost() + "c=Mobnotice&a=dynami"; //获取所有动态
    public final static String GET_DYNAMIC_FRIEDNS = getHost() + "c=Mobnotice&a=friends"; //获取达人信息
    public final static String GET_USER_LEVEL = getHost() + "c=User&a=myClass";        //获取用户等级
    public final static String TOPIC_LIST = getHost() + "c=Course&a=topic";          //话题界面
    public final static String TOPIC_EVENT_LIST = getHost() + "c=Course&a=activityList"; //话题-活动列表界面
    public final static String DAREN_LIST = getHost() + "c=Index&a=daren";             //达人界面

    //主页ads接口
    public final static String FOUND = getHost() + "c=Course&a=found"; //主页—活动详情
    public final static String HOME = getHost() + "c=index&a=indexnew"; //主页—获取ads
    public final static String HOME_COURSE = getHost() + "c=index&a=indexNewUp"; //主页—精品课程
    /**
     * Gives only the controller c=Ranking, with no a= parameter. RANK_COURSE and RANK_PERSON
     * further down add their own actions.
     */
    public final static String RANK = getHost() + "c=Ranking"; //排行榜

    public final static String USER_ATTENTION = getHost() + "c=User&a=addGuan";   //用户关注
    //关于
    public final static String CHECK_VERSION = getHost() + "c=Index&a=newVersions";
    //评论相关：添加、编辑、删除、请求列表等等
    public final static String COMMENT_ADD_COURSE = getHost() + "c=Course&a=newAddComment";      //增加课程评论
    public final static String COMMENT_ADD_ARTICLE = getHost() + "c=HandArticles&a=addArticleComment"; //添加文章评论
    public final static String COMMENT_DELETE_COURSE = getHost() + "c=Course&a=deleteComment";   //删除课程评论
    /**
     * COMMENT_DETAILS_COURSE and COMMENT_DETAILS_ARTICLE both end in comment_id= but address
     * different controllers, so the address a comment id is concatenated onto decides which
     * controller receives it.
     */
    public final static String COMMENT_DETAILS_COURSE = getHost() + "c=Course&a=getCommentDetails&comment_id="; //课程评论详情
    public final static String COMMENT_DETAILS_ARTICLE = getHost() + "c=HandArticles&a=getCommentDetails&comment_id="; //文章评论详情
    public final static String COMMENT_DELETE_ARTICLE = getHost() + "c=HandArticles&a=deleteComment";
    /**
     * Ends in id=, while COMMENT_LIST_ARTICLE below ends in article_id=.
     */
    public final static String COMMENT_LIST_COURSE = getHost() + "c=Course&a=newCommentList&id=";     //获取课程的评论列表
    public final static String COMMENT_LIST_ARTICLE = getHost() + "c=HandArticles&a=commentList&article_id=";      //获取文章的评论列表
    public final static String COURSE_COMMENT_ADD_COMMENT = getHost() + "c=Course&a=addComment"; //评论视频课程
    public final static String COURSE_COMMENT_LIST_BY_ID = getHost() + "c=Course&a=CommentList&id="; //获取视频课程评论列表
    public final static String COURSE_COMMENT_LIST_DELETE = getHost() + "c=Course&a=delcomment";  //删除评论


    //教程和市场
    public final static String COURSE_COLLECT_BY_ID = getHost() + "c=Course&a=collect&id=";  //收藏课程，教程一和市场二都用到了
    public final static String COURSE_PRAISE_BY_ID = getHost() + "c=Course&a=laud&id=";      //给课程点赞，两者都用到了
    public final static String COURSE_DETAIL_BY_ID = getHost() + "c=Course&a=CourseDetial&id=";    //课程详情
    public final static String COURSE_LIST_NEW = getHost() + "c=Course&a=CourseList";          //最新课程
    public final static String COURSE_LIST_NEW_TAB = getHost() + "c=Course&a=newCourseList";          //最新课程
    /**
     * The same action as COURSE_LIST_NEW, with type=2 fixed at the end. Any further parameter
     * concatenated onto either needs a leading &.
     */
    public final static String COURSE_LIST_HOT = getHost() + "c=Course&a=CourseList&type=2";     //热门课程


    //用户主页相关：包括发表的课程、收藏的课程、达人主页等
    public final static String USERHOME_USERINFO_BASE = getHost() + "c=User"; //达人主页
    public final static String USERHOME_UPLOAD_BACKGROUD = getHost() + "c=User&a=changeBg"; //修改背景图
    /**
     * Ends in uid=, while USERHOME_UPLOAD_BACKGROUD above carries no open parameter.
     */
    public final static String USERHOME_UPLOAD_BACKGROUD_NEW = getHost() + "c=User&a=renewHomeBg&uid="; //修改背景图
    public final static String USERHOME_COURSE_PUBLISH = getHost() + "c=User&a=myCourse"; //我的课程（达人主页）
    public final static String USERHOME_COURSE_COLLECT = getHost() + "c=User&a=collectCourse"; //收藏的课程
    public final static String USERHOME_COURSE_DELETE = getHost() + "c=User&a=newdeleteCourse"; //删除某个课程
    public static final String USERHOME_COURSE_CANCLE_COLLECT = getHost() + "c=user&a=newcancelCourse";
    public final static String USERHOME_COURSE_DRAFT = getHost() + "c=User&a=draftBox"; //草稿箱
    public final static String USERHOME_CURRICULUM = getHost() + "c=User&a=getClassList"; // 用户课程
    public final static String USERLIST_FANS = getHost() + "c=User&a=fenList"; //粉丝列表
    public final static String USERLIST_FOLLOWS = getHost() + "c=User&a=guanList"; //关注列表

    //教程制作
    public final static String COURSEMAKE_RESOURSE = getHost() + "c=Course&a=getBaseData"; //文件资源
    /**
     * The controller is written course here and Course in COURSEMAKE_RESOURSE. Each string is sent
     * exactly as written.
     */
    public final static String COURSEMAKE_RESOURSE_MD5 = getHost() + "c=course&a=getBaseDatamd5"; //文件资源md5
    public final static String COURSEMAKE_CREATE_COURSEID = getHost() + "c=Course&a=addCourse"; //创建教程，返回课程ID
    public final static String COURSEMAKE_CREATE_STEPPICS = getHost() + "c=Course&a=batch"; //上传步骤图片，返回设置是否成功
    public final static String COURSEMAKE_CREATE_COVER = getHost() + "c=Course&a=upload"; //上传封面图，返回设置是否成功
    public final static String COURSEMAKE_CREATE_SAVE = getHost() + "c=Course&a=save"; //保存课程
    public final static String COURSEMAKE_CREATE_SAVE_NEW = getHost() + "c=Course&a=saveNew"; //保存课程
    public final static String COURSEMAKE_CREATE_EDIT = getHost() + "c=User&a=courseDetail"; //重新编辑


    /**
     * Holds the same string as COURSE_DETAIL_BY_ID. The two are independent constants, so an edit
     * to one is not reflected in the other.
     */
    public final static String COURSE_DETAIL = getHost() + "c=Course&a=CourseDetial&id=";    //课程详情
    //消息模块
    public final static String MESSAGE_SEND_MSG = getHost() + "c=Message&a=sendmsg"; //发送私信
    public final static String MESSAGE_LIST_COMMENT = getHost() + "c=Mobnotice&a=commentNotice"; //评论列表
    public final static String MESSAGE_LIST_REPLY = getHost() + "c=Mobnotice&a=replyNotice"; //回复列表
    public final static String MESSAGE_LIST_TOME = getHost() + "c=Mobnotice&a=tomeNotice"; //@列表
    public final static String MESSAGE_LIST_LETTER_BY_ID = getHost() + "c=Message&a=getChat"; //私信详情
    public final static String MESSAGE_LIST_LETTER = getHost() + "c=Message&a=pmlist"; //私信列表
    public final static String MESSAGE_LIST_CIRCLE = getHost() + "c=Mobnotice&a=CircleNotice"; //圈子通知列表
    public final static String MESSAGE_ALL_MESSAGE = getHost() + "c=Message&a=newMsgNum"; //所有消息通知
    public final static String MESSAGE_RECOMMNED_APPS = getHost() + "&c=Index&a=apps"; //推荐app

    //手工圈

    public final static String SGQ_GET_CIRCEL_CATE = getHost() + "c=HandCircle&a=getCircleCate";   //获取圈子类型列表
    public final static String SGQ_GET_USER_CIRCLE = getHost() + "c=HandCircle&a=userCircle";      //获得用户的圈子列表
    public final static String SGQ_CHOICE_CIRCLE = getHost() + "c=HandCircle&a=choiceCircle";      //加入圈子
    public final static String SGQ_APPLY_CIRCLE = getHost() + "c=HandCircle&a=applyCircle";        //录入数据加入圈子
    public final static String SGQ_EDIT_CIRCLE = getHost() + "c=HandCircle&a=editCircle";          //圈子编辑
    public final static String SGQ_CIRCLE_LIST = getHost() + "c=HandCircle&a=list";                //圈子列表
    public final static String SGQ_CIRCLE_BEST = getHost() + "c=HandCircle&a=best";                //圈子列表里面的设为加精
    public final static String SGQ_CIRCLE_STICK = getHost() + "c=HandCircle&a=top";                //设为置顶
    public final static String SGQ_CIRCLE_DEL = getHost() + "c=HandCircle&a=del";                  //删除圈子
    public final static String SHARE_SGQ = getHost() + "c=Handcircle&a=share";
    public final static String SGQ_CIRCLE_ADD = getHost() + "c=HandCircle&a=add";                  //发表成品
    public final static String SGQ_OPEN_SALE = getHost() + "c=Handcircle&a=openSale";                  //申请开店
    public final static String SGQ_CIRCLE_ADD_NEW = getHost() + "c=HandCircle&a=addNew";           //发表成品等新方法
    public final static String SGQ_CIRCLE_ADD_MUTI = getHost() + "c=HandCircle&a=release";         //发布成品 每次可以发布多个
    public final static String SGQ_CIRCLE_ADD_MUTI_NEW = getHost() + "c=HandCircle&a=releaseNew";         //发布成品 每次可以发布多个（新）

    /**
     * Ends in circle_item_id=, left open for the item to be concatenated. The other HandCircle
     * addresses here end without an open parameter.
     */
    public final static String SGQ_CIRCLE_GOODS_SOLD_OUT = getHost() + "c=Handcircle&a=saleOff&circle_item_id="; //成品下架
    public final static String SGQ_CIRCLE_LAUD = getHost() + "c=HandCircle&a=laud";             //成品-点赞
    public final static String SGQ_CIRCLE_LAUD_CANCEL = getHost() + "c=HandCircle&a=cancleLaud"; //成品-取消点赞
    public final static String SGQ_CIRCLE_SEND_COMMENT = getHost() + "c=HandCircle&a=comment"; //成品-发评论/回复评论
    public final static String SGQ_CIRCLE_DELETE_COMMENT = getHost() + "c=HandCircle&a=commentDel"; //成品-删除评论
    public final static String SGQ_CIRCLE_DETAIL = getHost() + "c=HandCircle&a=info";   //成品详情
    public final static String SGQ_CIRCLE_COLLECT = getHost() + "c=HandCircle&a=collect";    //收藏圈子
    public final static String SGQ_CIRCLE_USER_HOME = getHost() + "c=User&a=getCircleList";   //个人主页(含粉丝,关注,成品等)

    public final static String SGK_OPUS_DEL = getHost() + "c=Opus&a=del";    //删除我的教程

    //比赛投票
    public final static String SGQ_COMPETITION_OPUS_LIST = getHost() + "c=Competition&a=getOpus"; //获取比赛详情舞台列表
    public final static String SGQ_COMPETITION_ARTICLE_LIST = getHost() + "c=Competition&a=getArticle";        //获取文章列表
    /**
     * Gives only the controller c=Competition, with no a= parameter, unlike the competition list
     * addresses around it.
     */
    public final static String SGQ_COMPETITION_DES = getHost() + "c=Competition";  //获取比赛说明
    public final static String SGQ_COMPETITION_OPUS_VOTES = getHost() + "c=Opus&a=votes";    //比赛投票


    //搜索
    public final static String SEARCH = getHost() + "c=Search&a=index";
    public final static String SEARCH_MORE_COURSE = getHost() + "c=Search&a=getCourse"; //搜索教程
    public final static String SEARCH_MORE_CIRCLE = getHost() + "c=Search&a=getCircle"; //搜索手工圈
    public final static String SEARCH_MORE_USER = getHost() + "c=Search&a=getUser";  //搜索达人

    //排行榜
    public final static String RANK_COURSE = getHost() + "c=Ranking&a=course&id="; //课程排行，
    /**
     * RANK_COURSE and RANK_PERSON both end in id= and share the c=Ranking controller with RANK,
     * which gives no action.
     */
    public final static String RANK_PERSON = getHost() + "c=Ranking&a=person&id="; //达人排行，

    //反馈
    public final static String FEEDBACK = getHost() + "a=feedback";


    //市场
    public final static String MARKET_MATERIAL = getHost() + "c=Course&a=SaleList&type=1";
    /**
     * MARKET_MATERIAL and MARKET_PRODUCT call the same SaleList action and differ only in the
     * fixed type value, 1 or 2.
     */
    public final static String MARKET_PRODUCT = getHost() + "c=Course&a=SaleList&type=2";
    /**
     * Ends in hand_id=, a different parameter name from the id= used by the course addresses
     * above.
     */
    public final static String OPUS_LIST_BY_COURSE_ID = getHost() + "c=Course&a=opusList&hand_id=";
    public final static String COURSE_LIST_BY_CATE = getHost() + "c=course&a=ccate";
    //课程相关
    public final static String CURRICULUM_LIST = getHost() + "c=HandClass&a=list";
    public final static String CURRICULUM_APPLYINFO_SUBMIT = getHost() + "c=HandClass&a=applyNew";   //提交申请
    public final static String CHECK_APPLYINFO = getHost() + "c=Handclass&a=checkApply"; //检查是否已提交申请
    public final static String CURRICULUM_DELETE = getHost() + "c=User&a=deleteCourse";   //删除申请课程
    public final static String CURRICULUM_DETAIL = getHost() + "c=HandClass&a=info";     //课程介绍
    /**
     * Holds the same string as CURRICULUM_DETAIL, so the directory and the introduction are
     * requested from one address. The two remain separate constants.
     */
    public final static String CURRICULUM_DETAIL_DIRECTORY = getHost() + "c=HandClass&a=info";//课程目录（课程介绍的 catelog）
    public final static String CURRICULUM_DETAIL_COMMENT = getHost() + "c=HandClass&a=commentList"; // 课程点评
    public final static String CURRICULUM_DETAIL_DISCUSS = getHost() + "c=HandClass&a=talkList"; //课程分享
    public final static String CURRICULUM_COMMENT = getHost() + "c=HandClass&a=comment";      //发表课程评论
    public final static String CURRICULUM_MODIFY_COMMENT = getHost() + "c=HandClass&a=commentUpdate";//修改课程评论
    public final static String CURRICULUM_DISCUSS_SEND = getHost() + "c=HandClass&a=talk"; //发送讨论内容
    public final static String CURRICULUM_DISCUSS_DELETE = getHost() + "c=HandClass&a=talkDel"; //删除讨论
    public final static String CURRICULUM_COMMENT_DELETE = getHost() + "c=HandClass&a=CommentDel";  //删除评论
    //卖家老师列表
    public final static String CURRICULUM_ODER_SELLER_LIST = getHost() + "c=Order&a=teacher"; //订单老师列表
    public final static String CURRICULUM_HX_ACCOUNT = getHost() + "c=Hxin&a=registerOne"; // 注册环信
    public final static String CURRICULUM_CLASSROOM_PLAYLIST = getHost() + "c=Handclass&a=ClassVideo"; //课堂播放列表
    public final static String CURRICULUM_CLASSROOM_GROUPINFO = getHost() + "c=Hxin&a=hUserInfo"; //课堂群资料
    public final static String CURRICULUM_CLASSROOM_GROUPINFO_EDIT = getHost() + "c=Hxin&a=editGroupBbs"; //课堂群 编辑
    public final static String CURRICULUM_CLASSROOM_GROUPINFO_DELETE_USER = getHost() + "c=Hxin&a=delOne"; //课堂群 删除
    public final static String MY_ONLINE_CLASS_ORDER = getHost() + "c=Order&a=myOnlineClassOrder"; //我购买的在线课程列表
    public final static String MY_COUPON_LIST = getHost() + "c=User&a=myCoupon"; //我的优惠券列表
    /**
     * MY_COUPON_LIST and MY_COUPONS_LIST both use c=User but call different actions, myCoupon and
     * Coupons.
     */
    public final static String MY_COUPONS_LIST = getHost() + "c=User&a=Coupons"; //我的优惠券列表（新）
    public final static String LBS_CITY_LIST = getHost() + "c=City&a=cityList"; //地址城市列表
    public final static String CURRICULUM_HOME = getHost() + "c=City&a=cityAd"; //课程首页(面授课程)
    public final static String BINDING_COUPON = getHost() + "c=User&a=bindCoupon"; //绑定优惠券


    //====================================   帮助中心   ======================================//
    static String baseHelpUrl = HELP_CENTER + "index.php?";
    /**
     * baseHelpUrl is not final, so it is not a compile-time constant. The help addresses below are
     * computed once during class initialization from its value at that moment, and a later
     * assignment from code in the same package does not change them. Each is HELP_CENTER, then
     * index.php?s=, then an article path.
     */
    public final static String SGQ_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/sgq/id/41.html";    // 手工圈帮助中心
    public final static String HELP_CUSTOMER_SERVICE = baseHelpUrl + "s=" + "/Home/Article/detail/id/83.html";    // 联系客服
    public final static String COURSE_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/jc/id/46.html";    // 课程帮助中心
    /**
     * Holds the same string as COURSE_HELP_CENTER, built independently from the same parts.
     */
    public final static String CLASS_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/jc/id/46.html";    // 课程帮助中心
    public final static String FLASS_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/sg/id/42.html";    // 手工课帮助中心
    public final static String EXPERT_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/dr/id/49.html";    // 达人帮助中心
    public final static String APPLY_EXPERT_HELP = baseHelpUrl + "s=" + "/Home/Article/detail/id/20.html"; // 申请达人问题
    public final static String FAIR_HELP_CENTER = baseHelpUrl + "s=" + "/home/article/lists/category/sj/id/50.html";    // 市集帮助中心
    public final static String APPLY_TEACHER_HELP_DETAILS = baseHelpUrl + "s=" + "/home/article/detail/id/31.html";//申请达人帮助中心详情页
    public final static String LEARNING_CAMP_HELP_DETAILS = baseHelpUrl + "s=" + "/Home/Article/detail/id/79.html";//学习圈帮助中心详情页
    public final static String OVERSEAS_USER_NOTICE = baseHelpUrl + "s=" + "/Home/Article/detail/id/82.html";//海外用户须知
    public final static String UPLOAD_VIDEO_HELP_DETAILS = baseHelpUrl + "s=" + "/Home/Article/detail/id/56.html";//上架视频 帮助中心详情页
    public final static String JOIN_CIRCLE_SALE = baseHelpUrl + "s=" + "/Home/Article/detail/id/75.html";//如何入驻圈子市集
    public final static String SGK_ERROR_WEB_TO_H5 = baseHelpUrl + "s=" + "/home/article/detail/id/55.html";//web页面迁移至H5异常问题

    //====================================   上传错误信息   ======================================//
    public final static String UPLOAD_ERROR_MESSAGE = getHost() + "c=Log";

    //=========================================   收藏   ========================================//
    public final static String COURSE_COLLECT_LIST = getHost() + "&c=User&a=collectCourse";    //   课程收藏列表
    /**
     * Holds the same string as COURSE_COLLECT_LIST, so the collection list and its details are
     * requested from one address.
     */
    public final static String COURSE_COLLECT_LIST_DETAILS = getHost() + "&c=User&a=collectCourse";   //   收藏详情

    //=========================================   签到   ========================================//
    public final static String SGK_SIGN_IN = getHost() + "c=Sign&a=signIn";


    //======================================   新市集   =========================================//
    public static final String SGK_MARKET_HOME = getHost() + "c=Shiji";    //市集首页
    public static final String SGK_MARKET_TOPIC_DETAIL = getHost() + "c=Shiji&a=topicInfo"; //新市集加关加任务帖子详情
    /**
     * SGK_MARKET_LIST and SGK_MARKET_PRODUCTS_LIST are full literals on their own host, so
     * crafter.host does not redirect them. They differ only in the action, goods or products.
     */
    public static final String SGK_MARKET_LIST = "http://market.shop-host.example/index.php?c=market&a=goods";    //选购搜索rul
    public static final String SGK_MARKET_PRODUCTS_LIST = "http://market.shop-host.example/index.php?c=market&a=products";    //分类等详情的地址
    public static final String SGK_MARKET_TOPIC_LIST = getHost() + "c=Shiji&a=topicList";  //过滤查询某一记忆下的多条帖子
    public static final String SGK_MARKET_PRODUCT_CATE_LIST = getHost() + "c=Shiji&a=getCateList";  // 市集中的制作中心二级列表
    public static final String SGK_SEARCH = getHost() + "c=query&a=index";   // 搜索
    public static final String SGK_MARKET_TAGS = getHost() + "c=Shiji&a=topicTag"; //市集记忆标签Api
    public static final String SGK_COURSE_TAGS = getHost() + "c=Course&a=topicTag"; //课程记忆标签Api
    /**
     * Shares its description with SGK_MARKET_TOPIC_LIST, but calls topicListS rather than
     * topicList on c=Shiji. SGK_TOPIC_COURSE_LIST_BY_TAG uses topicList on c=Course.
     */
    public static final String SGK_TOPIC_LIST_BY_TAG = getHost() + "c=Shiji&a=topicListS"; //过滤查询某一记忆下的多条帖子
    public static final String SGK_TOPIC_COURSE_LIST_BY_TAG = getHost() + "c=Course&a=topicList"; //课程过滤查询某一记忆下多条帖子
    public static final String SGK_VIDEO_COURSE_COLLECT = getHost() + "c=Handclass&a=collect_list"; //新的课程收藏列表
    /**
     * Same collect_list action as SGK_VIDEO_COURSE_COLLECT, but on c=User instead of c=Handclass.
     */
    public static final String SGK_VIDEO_COURSE_COLLECT_NEW = getHost() + "c=User&a=collect_list"; //新的课程收藏列表
    public static final String SGK_CHECK_CONTENT = getHost() + "c=Common&a=checkContent";    // 敏感字过滤api配置

    //===================================    圈子商城    ======================================
    public final static String GET_SHOP = getHost() + "c=Mall&a=categorys";                         //获取商城店铺
    public final static String SHOP_SHOW = getHost() + "c=Mall&a=index";                            //主页显示
    public final static String SHOP_DETAIL = getHost() + "c=Mall&a=goodInfo";                       //商品详情
    /**
     * The shop address uses c=Mallshop and the goods address c=Mallc, so the two collect calls go
     * to different controllers.
     */
    public final static String SHOP_DETAIL_SHOP_COLLECT = getHost() + "c=Mallshop&a=collect";      //收藏店铺和关注的店铺
    public final static String SHOP_DETAIL_GOODS_COLLECT = getHost() + "c=Mallc&a=collection";     //收藏商品和关注的商品
    public final static String SHOP_ORDER = getHost() + "c=Mallorder&a=buyNow";                     //生产普通订单
    public final static String INTEGRAL_SHOP_ORDER = getHost() + "c=Mallorder&a=integralNow";       //生产积分订单
    public final static String SHOP_ORDER_LIST = getHost() + "c=Mallorder&a=orderList";             //订单列表
    /**
     * Holds the same string as SHOP_ORDER_LIST. The two are separate constants, so changing one
     * leaves the other unchanged.
     */
    public final static String GOODS_ORDER_LIST = getHost() + "c=Mallorder&a=orderList";            //商品订单列表
    public final static String SHOP_CONFIRM_RECEIPT = getHost() + "c=Mallorder&a=ConfirmReceipt";   //确认收货
    public final static String SHOP_ORDER_CANCEL = getHost() + "c=Mallorder&a=cancel";              //取消订单

    public final static String SHOP_ADD_CART = getHost() + "c=MallShoppingCart&a=addCart";          //加入购物车
    public final static String SHOP_CART_LIST = getHost() + "c=Mallshoppingcart&a=info";            //购物车列表
    public final static String SHOP_CART_DELETE = getHost() + "c=Mallshoppingcart&a=delete";        //删除购物车商品
    public final static String SHOP_CART_MODIF_NUM = getHost() + "c=Mallshoppingcart&a=updateQuantity";
    /**
     * Written MallShop here and Mallshop in SHOP_STORE_CLASSIFICATION. Each string is used exactly
     * as written.
     */
    public final static String SHOP_STORE_HOME = getHost() + "c=MallShop";                          //商品商城首页
    public final static String SHOP_STORE_ALL = getHost() + "c=MallShop&a=goods";                   //商城全部商品
    public final static String SHOP_STORE_CLASSIFICATION = getHost() + "c=Mallshop&a=categorys";    //商城店铺全部分类
    public final static String SHOP_ORDER_DETAIL = getHost() + "c=Mallorder&a=orderInfo";           //订单详情
    public final static String SHOP_ORDER_EVALUATE_LIST = getHost() + "c=Mallorder&a=hasNotComment";//待评价订单列表
    public final static String SHOP_ORDER_ADD_EVALUATE = getHost() + "c=Mallcomments&a=addComment"; //添加评论
    public final static String SHOP_ALL_EVALUATE = getHost() + "c=Mallcomments&a=list";             //全部评论
    public final static String SHOP_ORDER_MY_NUM = getHost() + "c=Mallorder&a=orderCount";          //订单数量统计
    public final static String SHOP_ORDER_REFUND_REASON = getHost() + "c=Mallorder&a=getApplyRefundInfo";  //申请售后的理由列表
    public final static String SHOP_ORDER_APPLY_REFUND = getHost() + "c=Mallorder&a=applyRefund";  //申请售后
    public final static String SHOP_ORDER_REFUND_DETAIL = getHost() + "c=Mallorder&a=getRefundDetail";  //申请售后详情
    public final static String SHOP_ORDER_CANCEL_REFUND = getHost() + "c=Mallorder&a=cancelRefund";  //取消售后
    public final static String SHOP_ORDER_EXCHANGE_ORDER = getHost() + "c=Mallorder&a=exchangeOrder";    //兑换订单
    /**
     * Uses c=Manualorder rather than c=Mallorder, unlike the order addresses above it.
     */
    public final static String PARTY_TIME_ORDER_LIST = getHost() + "c=Manualorder&a=orderList";    //手工兼职订单列表

    public final static String SHOP_STORE_COUPON_LIST = getHost() + "c=Mallshop&a=coupons";   //获取店铺优惠券
    public final static String RECEIVE_COUPON = getHost() + "c=Mallcoupon&a=getCoupons";      //领取优惠卷
    public final static String SHOP_RECOMMENDATION = getHost() + "c=Mall&a=storeRecommend";   //店铺推荐
    public final static String GOODS_RECOMMENDATION = getHost() + "c=Mall&a=goodsBest";       //商品推荐
    public final static String WELFARE_CENTER = getHost() + "c=Mallcoupon&a=couponCenter";            //福利中心
    public final static String SHOP_MORE_COUPONS = getHost() + "c=Mallcoupon&a=couponList";           //更多优惠券

    public final static String CULTURE_HERITAGE = getHost() + "c=Topic&a=feiyindex";          //非遗文化页面顶部
    public final static String HERITAGE_CLASSROOM = getHost() + "c=Topic&a=feiyContent&type=jt";        //非遗文化 非遗教室
    /**
     * HERITAGE_CLASSROOM and HERITAGE_IMPRESSION share the feiyContent action and differ only in
     * the fixed type value, jt or yx.
     */
    public final static String HERITAGE_IMPRESSION = getHost() + "c=Topic&a=feiyContent&type=yx";       //非遗文化 非遗印象

    /**
     * Both this and INTEGRAL_SHOP_ORDER use c=Mallorder, but they call different actions,
     * createIntegralOrder and integralNow.
     */
    public static final String CREATE_INTEGRAL_SHOP_ORDER = getHost() + "c=Mallorder&a=createIntegralOrder";

    /**
     * Like every getHost()-based constant, its value is settled during class initialization. A run
     * that needs another server must set crafter.host before anything reads this class.
     */
    public static final String SGK_TAB_MINE = getHost() + "c=User&a=getTabMineInfo";
    public static final String MY_DOCUMENTS = getHost() + "c=Ziliao&a=list";
    //=====================================  搜索  ==============================================
    public static final String SEARCH_DATA_COLLECT = getHost() + "c=Alisearch&a=collectUserBehavior"; //搜索数据收集


    //=======================      新增推送问题接口     =========================
    public final static String PUSH_QUESTION_TO_SERVER = getHost() + "/index.php?&c=Push&a=addPushLog";


}
