/*
 * Holds order, payment and flash-sale URLs as constants. Most are the host from
 * SgkRequestAPI.getHost() followed by c= and a= query parameters. The flash-sale web pages use the
 * fixed baseUrl with m= instead. Interface fields are implicitly public static final. Because
 * getHost() is a method call and not a compile-time constant, each URL is computed once when the
 * interface is first initialized, so a later host change does not reach these values.
 */
package com.selbemex.crafter.shop;

import com.selbemex.crafter.constants.SgkRequestAPI;

/**
 * 支付相关常量类
 */

public interface  ConstantsPayApi {
    /**
     * 接口
     */

    // 订单提交
    static final String URL_LIVE_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Order&a=makeLiveOrder";
    /**
     * The order-making URLs differ only in their a value; all but the VIP one use c=Order.
     */
    static final String URL_GROUP_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Order&a=makeGroupOrder";
    /**
     * Group-booking purchase, a separate action from the plain group order above.
     */
    static final String URL_GROUP_BOOKING_ORDER = SgkRequestAPI.getHost()+"c=Order&a=makeGroupOrderByAssemble";//拼团购买
    static final String URL_CIRCLE_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Order&a=makeOrder";
    static final String URL_CROWD_FUNDING_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Order&a=makeCrowdFundingOrder";
    /**
     * The VIP order uses c=vip in lower case, unlike the Order endpoints around it.
     */
    static final String URL_VIP_ORDER_MAKE = SgkRequestAPI.getHost()+"c=vip&a=createOrder";
    /**
     * OPEN SALE
     */
    static final String URL_OPEN_SALE = SgkRequestAPI.getHost()+"c=Handcircle&a=addOpenSaleOrder";
    /**
     * MALL
     */
    static final String URL_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Order&a=make_order";
    /**
     * CURRICULUM
     */
    static final String URL_CURRICULUMORDER_MAKE = SgkRequestAPI.getHost() + "c=Order&a=makeClassOrder";
    //创建线下课订单
    static final String URL_OFFLINE_ORDER_MAKE = SgkRequestAPI.getHost() + "c=Order&a=makeOfflineClassOrder";
    //创建0元课订单
    static final String URL_ZERO_CLASS_ORDER_MAKE = SgkRequestAPI.getHost() + "c=Order&a=makeFreeOrder";
    //课程订单详情
    static final String URL_CURRICULUMORDER_DETAIL = SgkRequestAPI.getHost() + "c=Order&a=classOrderDetail";
    // 线下课单详情
    static final String URL_OFFLINE_ORDER_DETAIL = SgkRequestAPI.getHost() + "c=Order&a=getOfflineClassOrderInfo";
    // 线下课退款
    static final String URL_OFFLINE_ORDER_REFUND = SgkRequestAPI.getHost() + "c=Order&a=offlineClassRefund";
    /**
     * SHOP
     */
    //立即购买（支付宝）
    static final String URL_SHOP_BUY_NOW_ALI = SgkRequestAPI.getHost()+"c=Mallorder&a=createOrder";
    //立即购买（C2C）
    static final String URL_C2C_GOODS_BUY_NOW_ALI = SgkRequestAPI.getHost()+"c=Mallc&a=addOrder";
    //立即购买（微信支付）
    static final String URL_PART_TIME_ORDER_MAKE = SgkRequestAPI.getHost()+"c=Manualorder&a=createOrder";//手工兼职立即购买
    /**
     * Mall payment through the cashier controller; the generic cashier URL further down carries
     * only c=Cashier, with no a parameter.
     */
    static final String URL_SHOP_BUY_NOW_WEIXIN = SgkRequestAPI.getHost()+"c=Cashier&a=mallOrder";
    //课程评价获取评价老师列表信息
    static final String URL_CURRICULUMORDER_TEACHER = SgkRequestAPI.getHost()+"c=Order&a=getClassList";
    //手工圈商品售卖信息
    static final String CIRCLE_GOODS_INFO = SgkRequestAPI.getHost()+"c=Order&a=getCircleSaleInfo&circle_item_id=";
    /**
     * CIRCLE_GOODS_INFO above ends with circle_item_id= and needs the id appended by the caller;
     * this URL ends with a complete a value.
     */
    static final String CROWD_FUNDING_ORDER_INFO = SgkRequestAPI.getHost()+"c=Order&a=getGearsDetails";
    // 获取商品详情信息
    static final  String URL_ORDER_GOODINFO = SgkRequestAPI.getHost()+"c=Order&a=get_hand_info";
    /**
     * 获取课详情信息接口
     */
    public final static String URL_ORDER_GOODINFO_CURRICULUMDETAIL = SgkRequestAPI.getHost() + "c=order&a=getClassInfo";
    //课单线下课详情接口
    static final String URL_ORDER_OFFLINE_GET_INFO = SgkRequestAPI.getHost() + "c=Order&a=getLineClassInfo&id=";

    // VIP微信付款请求
    static final  String URL_VIP_ORDER_GET_WXPAY_INFO = SgkRequestAPI.getHost()+"c=Cashier&a=vipPay";
    //微信付款请求
    static final String URL_ORDER_GET_WXPAY_INFO = SgkRequestAPI.getHost()+"c=Cashier";
    /**
     * 手工圈
     */
    static final String URL_ORDER_CIRCLE_LIST = SgkRequestAPI.getHost()+"c=Order&a=orderList&gtype=circle";
    /**
     * URL_ORDER_CIRCLE_LIST above fixes gtype=circle in the URL itself; the lists from here on add
     * no such filter.
     */
    static final String URL_ORDER_CROWD_FUNDING_LIST = SgkRequestAPI.getHost()+"c=Order&a=fundingOrderList";
    static final  String URL_ORDER_SELLER_GOODS_LIST = SgkRequestAPI.getHost()+"c=Order&a=order_goods";
    /**
     * Seller-side lists use the order_goods and order_seller actions on the same Order controller.
     */
    static final  String URL_ORDER_SELLER_ORDER_LIST = SgkRequestAPI.getHost()+"c=Order&a=order_seller";
    static final String URL_ORDER_HAND_EDIT = SgkRequestAPI.getHost()+"c=Order&a=hand_edit";
    /**
     * Ends with order_id=, so the order id is concatenated directly onto the string; the
     * crowd-funding detail below has no trailing parameter.
     */
    static final String URL_CIRCLE_ORDER_DETAIL = SgkRequestAPI.getHost()+"c=Order&a=orderInfo&order_id=";
    static final String URL_CROWD_FUNDING_ORDER_DETAIL = SgkRequestAPI.getHost()+"c=Order&a=getFundingOrder";
    // 获取订单详情
    static final String URL_ORDER_DETAIL = SgkRequestAPI.getHost()+"c=Order&a=order_detail";
    // 获取物流列表
    static final String URL_ORDER_EXPRESSLIST = SgkRequestAPI.getHost()+"c=Order&a=expressList";
    // 获取物流公司列表
    static final String URL_ORDER_SHIPPING_COMPANY_LIST = SgkRequestAPI.getHost()+"c=Order&a=shipping_company_list";
    // 卖家提交发货信息
    static final String URL_ORDER_SHIPPING = SgkRequestAPI.getHost()+"c=Order&a=shipping";
    /**
     * MALL
     */
    //商城商品（正常订单）列表接口
    static final String URL_ORDER_BUYER_ORDER_LIST = SgkRequestAPI.getHost()+"c=Order&a=order_buy";
    /**
     * Differs from URL_ORDER_BUYER_ORDER_LIST above only in its action, new_order_buy instead of
     * order_buy.
     */
    static final String URL_ORDER_COURSE_ORDER_LIST = SgkRequestAPI.getHost()+"c=Order&a=new_order_buy";
    //线下课订单接口
    static final String URL_ORDER_OFFLINE_ORDER_LIST = SgkRequestAPI.getHost()+"c=Order&a=offlineClassOrderList";
    //课程订单接口
    static final String URL_ORDER_BUYER_ORDER_LIST_STUDENT = SgkRequestAPI.getHost()+"c=Order&a=classOrderList";
    // 订单取消接口
    static final String URL_ORDER_CANCEL = SgkRequestAPI.getHost()+"c=Order&a=order_cancel";
    //商品确认收货
    static final String URL_ORDER_CONFIRM_RECEIPT = SgkRequestAPI.getHost()+"c=Order&a=order_confirm_receipt";
    /**
     * FLASH SALE
     */
    //查看闪购订单列表
    static final String URL_FLASH_ORDER_BUYER_ORDER_LIST = SgkRequestAPI.getHost()+"c=Product&a=buyerOrder";
    //取消订单
    static final String URL_FLASH_ORDER_BUYER_ORDER_CANCEL = SgkRequestAPI.getHost()+"c=Product&a=cancelOrder";
    //确认收货
    static final String URL_FLASH_ORDER_BUYER_ORDER_CONFIRM = SgkRequestAPI.getHost()+"c=Product&a=confirmReceipt";

    /**
     * WEB
     */
    static final String baseUrl = "https://www.app-site.example/index.php?";
    //闪购订单详情
    static final String URL_FLASH_ORDER_BUYER_ORDER_DETAIL = baseUrl+"m=Product&a=orderInfo&vid=63";
    //闪购活动列表
    static final String URL_FLASH_SALE_LIST = baseUrl+"m=Product&a=All_list&vid=63";
    //闪购详情
    static final String URL_FLASH_ORDER_DETAIL = baseUrl+"m=Product&a=detail&vid=63";
    //闪购交易信息
    static final String URL_FLASH_ORDER_BUYER_ORDER_TRADE_INFO = baseUrl+"m=Product&a=tradeInfo&vid=63";

}
