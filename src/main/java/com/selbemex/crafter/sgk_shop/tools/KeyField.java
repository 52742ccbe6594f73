/*
 * Holds shared string keys and small int codes, grouped into nested classes by screen or feature:
 * shop pages, community (C2C) goods, points exchange, coupons, the home page, the mall, discover,
 * advertising and app update. The classes hold no state or logic, and callers read the constants
 * as KeyField.Group.NAME. Several groups reuse the same text, so those keys are interchangeable
 * wherever they meet.
 */
package com.selbemex.crafter.sgk_shop.tools;

public class KeyField {

    /**
     * The nested groups are inner (non-static) classes, and they can declare static fields only
     * because each one is a compile-time constant. New members should stay static final literals,
     * or the class should be made static.
     */
    public class ShopPage {
        public static final String CATEGORY_NAME = "category_name";
        public static final String CATEGORY_ID = "category_id";
        public static final String GOOD_NAME = "good_name";
        public static final String NOTHING = "nothing";
        public static final String PAGE_TYPE = "page_type";
        /**
         * Same text as HomePage.GOOD_ID, so either constant reads and writes the same key.
         */
        public static final String GOOD_ID = "good_id";
        public static final String SKU_ID = "sku_id";
        public static final String COME_FROM = "come_from";
        public static final String ORDER_STATUS_CODE = "order_status_code";
        public static final String ORDER_SN = "order_sn";
        public static final String GO_SHOP_HOME = "go_shop_home";
        public static final String IS_FROM_SHOP = "is_from_shop"; //是否来自店铺主页
        /**
         * Same text as Integral.VIRTUAL_GOODS_TYPE_COUPON.
         */
        public static final String COUPON = "coupon";
        public static final String VIEW_LOGISTICS = "view_logistics"; // 查看物流
        public static final String IS_DELIVER = "is_deliver"; // 是否发货
        /**
         * Its two values line up with Integral.BUY_WAY_INTEGRAL (1) and Integral.BUY_WAY_MONEY
         * (0).
         */
        public static final String BUY_WAY = "buy_way"; // 购买方式 1积分 0正常购买
        public static final String EVALUATE_BEAN = "evaluate_bean"; // 商品评价
        public static final String IM_ID = "im_id";
        public static final String SHOP_ID = "shop_id";
        public static final String STORE_INFO = "store_info";
        public static final String STORE_QUALIFICATION_TYPE = "store_qualification_type"; // 开店状态
        public static final String SHOP_ORDER_TYPE = "shop_order_type";
        public static final String GOOD_INFO = "good_info";
        public static final String SKU_NAME = "sku_name";
        public static final String ORDER_ID = "order_id";
        public static final String SKU_PIC = "sku_pic";
        public static final  String REFUND_PRICE = "refund_price";
        public static final  String REFUND_REASON_ID = "refund_reason_id";
        public static final  String REFUND_EXPLAIN = "refund_explain";
        public static final  String PICS = "pics";
        public static final  String REFUND_SN = "refund_sn";
        public static final  String IS_MODIFY_REFUND = "is_modify_refund";
        /**  首页跳转详情  */
        public static final  String GO_SHOP_HOME_VALUE = "go_shop_home_value";
    }

    /**
     * Four distinct int codes, 0 to 3, declared on KeyField itself rather than in a group; any new
     * code must not reuse one of these numbers.
     */
    public static final int HOME_PAGE = 0;
    public static final int ALL = 1;
    public static final int CLASSIFICATION = 2;
    public static final int SERVICE = 3;

    public class C2CGood {
        /**
         * Unlike most keys here, this one and C2C_TAG_BEAN are camelCase, so they must be matched
         * exactly.
         */
        public static final String C2C_USER_IDENTITY = "userIdentity";
        public static final String C2C_CATEGORY_ITEM_BEAN = "c2c_category_item_bean";
        public static final String C2C_TAG_BEAN = "tagBean";
        public static final String C2C_GOOD_ID = "c2c_good_id";
        public static final String C2C_AGGREGATE_ID = "aggregate_id";
        public static final String C2C_GOODS_PREVIOUS = "c2c_goods_previous";
        /**
         * C2C_ORDER_SN and C2C_ORDER_ID carry the same text as ShopPage.ORDER_SN and
         * ShopPage.ORDER_ID.
         */
        public static final String C2C_ORDER_SN = "order_sn";
        public static final String C2C_ORDER_ID = "order_id";
        public static final String C2C_GOODS_INFO = "c2c_goods_info";

    }

    /**
     * Points-exchange keys; BUY_WAY_MONEY and BUY_WAY_INTEGRAL are the two values described for
     * INTEGRAL_BUY_WAY.
     */
    public class Integral {
        //兑换跳转购买
        public static final String INTEGRAL_BUY_WAY = "integral_buy_way";  //1积分  0余额


        public static final int BUY_WAY_MONEY= 0;
        public static final int BUY_WAY_INTEGRAL= 1;

        //更多兑换券  优惠券兑换项  会员兑换项
        public static final String VIRTUAL_GOODS_INFO = "virtual_goods_info";

        //虚拟商品类型
        public static final String VIRTUAL_GOODS_TYPE_COUPON = "coupon";  //优惠券
        /**
         * The two virtual goods types are plain text tags, "coupon" and "vip".
         */
        public static final String VIRTUAL_GOODS_TYPE_VIP = "vip";    //会员
    }

    /**
     * Mixes two kinds of constant: value tags (the usage types from COUPON_LIMITED to
     * COUPON_DISCOUNTS, plus the TAG_ states) and extra keys (COUPON_NAME through
     * COUPON_REDUCE_PRICE).
     */
    public class Coupon {
        //商品页使用类型
        public static final String COUPON_LIMITED = "limited"; //限定使用的优惠券（商品页弹框）
        public static final String COUPON_UNLIMITED = "unlimited";  //全部优惠券
        public static final String COUPON_REWARD = "reward";       //奖品券
        public static final String COUPON_DISCOUNT = "discount";   //优惠券
        public static final String STORE_COUPON = "store_coupon";   //店铺优惠券
        public static final String SHOP_COUPON = "shop_coupon";    //店铺商品页面(全品券)
        public static final String COUPON_DISCOUNTS = "coupon_discounts";//优惠券，再次支付后所需要跳转到开课通知
        /**
         * The three TAG_ values name coupon states: used, expired and enable.
         */
        public static final String TAG_USED = "used";
        public static final String TAG_EXPIRED = "expired";
        public static final String TAG_ENABLE = "enable";

        public static final String COUPON_NAME = "coupon_name";
        public static final String COUPON_ID = "coupon_id";
        public static final String COUPON_TYPE = "coupon_type";
        public static final String COUPON_TAG = "coupon_tag";
        public static final String COUPON_USER_TYPE = "coupon_user_type";
        public static final String SHOP_TOTAL_PRICE = "shop_total_price";
        public static final String COUPON_REDUCE_PRICE = "coupon_reduce_price";
    }

    //首页
    public class HomePage {
        //商品详情
        public static final String GOOD_ID = "good_id";
        /**
         * Its GOOD_ID above duplicates ShopPage.GOOD_ID.
         */
        public static final String HOME_CIRCLE_POSITION = "home_circle_position";
    }


    /**
     * "c2c_Seller" has a capital letter and string comparison is case-sensitive, so it has to be
     * matched exactly.
     */
    public class Mall {
        /** 社区拼购卖家商品详情 */
        public static final String C2C_SELLER = "c2c_Seller";
        /** 店铺首页 */
        public static final String SHOP_STORE = "shop_store";
    }

    public class Discover {
        /** 圈子详情 */
        public static final String DISCOVER_CIRCLE_DETAIL = "discover_circle_detail";
        /** 发现 */
        public static final String DISCOVER_CIRCLE_POSITION = "discover_circle_position";
        /** 课程详情 来源 */
        public static final String COURSE_DETAIL_COME_FROM = "course_detail_come_from";
    }

    /**
     * Holds one key for the app-wide launch advertisement.
     */
    public class Adver {
        //全局启动广告
        public static final String GLOBAL_ADVERTISING_INFO = "global_advertising";
    }

    //版本更新
    public class UpdateApp {
        /**
         * Holds the single key for the app-update data.
         */
        public static final String UPDATE_APP = "update_app";
    }
}
