/*
 * Holds relative request paths for mall features. Each path is index.php with a query naming a
 * controller (c) and an action (a), with no host or extra parameters. Top-level constants cover
 * store and goods collections and store recommendations. The nested interfaces group points
 * endpoints, second-hand goods, order and cash-out endpoints, and coupon endpoints. Callers
 * combine a path with a base address and their own parameters; none of that is done here.
 */
package com.selbemex.crafter.api.contants;

/**
 * Interface fields are implicitly public static final, and nested interfaces are implicitly
 * static. So a caller reads a constant directly, for example MallApi.c2cMallApi.C2C_ORDER_LIST,
 * without any instance.
 */
public interface MallApi {

	/**我收藏的所有店铺*/
	String     MALL_COLLECTION_STORE        = "index.php?c=Mallshop&a=collectionStoreList";
	/**所有推荐店铺列表*/
	String     MALL_STORE_RECOMMEND        = "index.php?c=Mall&a=storeRecommend";
	/**收藏的商品列表*/
	String  MALL_COLLECTION_GOODS    = "index.php?c=Mallc&a=collectionGoodsList";

	/**我的*/
	interface IntegralMallApi {
		/**积分商城*/
		String   INTEGRAL_MALL        = "index.php?c=User&a=myIntegral";
		/**获取积分*/
		String    GET_INTEGRAL        = "index.php?c=User&a=getTakeIntegral";
		/**积分兑换记录*/
		String    INTEGRAL_EXCHANGE_HISTORY        = "index.php?c=User&a=getScoresDetail";
	}
	
	/**商品*/
	interface c2cMallApi {
		/**同城馆个人商品*/
		String  C2C_MALL_PERSONAL_GOODS    = "index.php?c=Mallc&a=myGoods";
		/**商品发布*/
		String  C2C_MALL_PUBLISHED_GOOD    = "index.php?c=Mallc&a=goodsEdit";
		/**商品管理列表*/
		String  C2C_GOODS_MANAGER_LIST    = "index.php?c=Mallc&a=goodsManagementList";
		/**商品状态管理*/
		String  C2C_GOODS_MANAGER    = "index.php?c=Mallc&a=GoodsStatus";
		/**商品发布--获取分类标签列表*/
		String  GOODS_RELEASED_CATEGORY    = "index.php?c=Mallc&a=categoryTag";
		/**商品发布--获取推荐标签*/
		String  GOODS_RELEASED_TAG    = "index.php?c=Mallc&a=recommendTag";
		/**商品发布--创建新标签*/
		String  GOODS_RELEASED_TAG_CREATE    = "index.php?c=Alisearch&a=tagPush";
		/**商品发布--标签搜索*/
		String  GOODS_RELEASED_TAG_SEARCH    = "index.php?c=Alisearch&a=tagSearch";
		/**商品发布--修改改价*/
		String  C2C_GOODS_REPRICE_INFO= "index.php?c=Mallc&a=goodEditPricePage";
		/**商品详情*/
		String  C2C_GOODS_DETAIL= "index.php?c=Mallc&a=goodsInfo";
		/**商品详情--推荐标签相关初始数据*/
		String  C2C_GOODS_DETAIL_TAG_CORRELATION= "index.php?c=Tag&a=labelledList";
		/**商品详情--评论*/
		String  C2C_GOODS_DETAIL_COMMENT= "index.php?&c=mallc&a=comment";
		/**商品详情--收藏商品*/
		String  C2C_GOODS_DETAIL_COLLECT= "index.php?c=Mallc&a=collection";
		/**商品--修改改价*/
		String  C2C_GOODS_REPRICE= "index.php?c=Mallc&a=goodEditPrice";
		/**商品--立即购买*/
		String  C2C_GOODS_ORDER_SURE= "index.php?c=Mallc&a=buyNow";
		/**订单--卖家订单列表*/
		String  C2C_ORDER_LIST= "index.php?c=Mallorder&a=orderSellerList";
		/**订单详情*/
		String  C2C_ORDER_DETAIL= "index.php?c=Mallorder&a=orderInfo";
		/**取消订单*/
		String  C2C_ORDER_CANCEL= "index.php?c=Mallorder&a=cancel";
		/**同意或拒绝退款*/
		String  C2C_REFUND_PROGRESS= "index.php?c=Mallorder&a=updateOrderRefundProgress";
		/**订单发货*/
		String  C2C_SELLER_DELIVERY= "index.php?c=Mallorder&a=delivery";
		/**确认收货*/
		String  C2C_ORDER_CONFIRM_RECEIPT= "index.php?c=Mallorder&a=ConfirmReceipt";
		/**获取提现列表*/
		String  C2C_SELLER_CASH= "index.php?c=Mallc&a=cashOutIndex";
		/**提现确认*/
		String  C2C_SELLER_CASH_CONFIRM= "index.php?c=Mallc&a=cashOutConfirm";
		/**提现编辑*/
		String  C2C_SELLER_CASH_EDIT= "index.php?c=Mallc&a=cashOutPaySave";
		/**申请提现*/
		String  C2C_SELLER_APPLY_CASH= "index.php?c=Mallc&a=cashOutApply";
	}
	
	/**优惠券*/
	interface MallCouponApi {
		/**优惠券中心*/
		String   MALL_COUPON_CENTER  = "index.php?c=Mallcoupon&a=couponCenter";
		/**用户领取优惠券*/
		String MALL_RECEIVE_COUPON   = "index.php?c=Mallcoupon&a=getCoupons";
	}
}
