/*
 * Constant codes for goods source type, withdrawal payment channel and status, goods review and
 * listing status, seller order status, after-sales status, refund handling and goods management
 * tabs. Each @StringDef or @IntDef annotation groups one set, so Android lint can flag a parameter
 * or field marked with it that receives a value from outside that set. Some members of a set are
 * declared apart from their annotation, such as the later GoodStatus values.
 */
package com.selbemex.crafter.goodsReleased.util;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

/**
 * Describe:商品管理常量类<br>
 */
public class PersonalGoodConstants {
    //货源商品类型
    @StringDef({GOOD_TYPE_C2C
            , GOOD_TYPE_SHOP
    })
    public @interface GoodsType {
    }

    //商品的创客发布
    public static final String GOOD_TYPE_C2C = "c2c_goods";
    //商品的店铺发布
    public static final String GOOD_TYPE_SHOP = "shop_goods";

    //提现支付方式
    @StringDef({CASH_PAY_TYPE_ALI
            , CASH_PAY_TYPE_WX
    })
    public @interface CashType {
    }

    //提现支付类型_支付宝
    public static final String CASH_PAY_TYPE_ALI = "alipay";
    //提现支付类型_微信
    public static final String CASH_PAY_TYPE_WX = "weixin";


    //提现流程状态类型
    @IntDef({
            // CashStatus admits a single value, so lint accepts only 20 here.
            CASH_STATUS_COMPLETED
    })
    public @interface CashStatus {
    }

    // 货源发布-已付款的状态
    public static final int CASH_STATUS_COMPLETED = 20;

    //货源发布状态
    @IntDef({GOOD_STATUS_PENDING
            , GOOD_STATUS_UN_PASS
            , GOOD_STATUS_PASS
            , GOOD_STATUS_ON_DEAL
            , GOOD_STATUS_HAS_SOLD
            , GOOD_STATUS_HAS_DELETE
            , GOOD_STATUS_HAS_DOWN
    })
    public @interface GoodStatus {
    }

    //审核通过
    public static final int GOOD_STATUS_PASS = 2;
    //待审核
    public static final int GOOD_STATUS_PENDING = 0;


    //货源订单状态
    @StringDef({SELLER_ORDER_WAIT_PAY
            , SELLER_ORDER_WAIT_SEND
            , SELLER_ORDER_HAS_SEND
            , SELLER_ORDER_CANCEL
            , SELLER_ORDER_SERVICE
    })
    public @interface OrderStatus {
    }

    /**
     * Order status codes are numeric strings, so compare them with equals rather than as ints.
     */
    public static final String SELLER_ORDER_WAIT_PAY = "10";
    public static final String SELLER_ORDER_WAIT_SEND = "20";
    public static final String SELLER_ORDER_HAS_SEND = "30";
    public static final String SELLER_ORDER_CANCEL = "0";
    public static final String SELLER_ORDER_SERVICE = "-1";

    //货源订单售后状态
    @IntDef({
            // RefundType likewise admits only 210.
            REFUND_STATUS_DOING
    })
    public @interface RefundType {
    }

    //售后处理中
    public static final int REFUND_STATUS_DOING = 210;

    //退款操作
    @StringDef({
            PARAM_REFUND_AGREE
            , PARAM_REFUND_REFUSE
    })
    public @interface HandleType {
    }

    //退款提交参数 同意
    public static final String PARAM_REFUND_AGREE = "agree";
    //退款提交参数 拒绝
    public static final String PARAM_REFUND_REFUSE = "refuse";

    //发布货源的商品
    @IntDef({GOOD_MANAGER_SOLDING
            , GOOD_MANAGER_HAS_SOLD
            , GOOD_MANAGER_HAS_DOWN
    })
    public @interface ManagerType {
    }

    /**
     * These tab codes reuse 1 to 3, which are also GoodStatus codes; only the annotation tells the
     * two sets apart.
     */
    public static final int GOOD_MANAGER_SOLDING = 1;
    public static final int GOOD_MANAGER_HAS_SOLD = 2;
    public static final int GOOD_MANAGER_HAS_DOWN = 3;

    //上下架状态
    public static final int GOOD_STATUS_ON_DEAL = 3;
    /**
     * Together with PENDING 0, UN_PASS 1 and PASS 2, these make GoodStatus the full range 0 to 6.
     */
    public static final int GOOD_STATUS_HAS_SOLD = 4;
    public static final int GOOD_STATUS_HAS_DELETE = 5;
    public static final int GOOD_STATUS_HAS_DOWN = 6;


    public static final int GOOD_STATUS_UN_PASS = 1;


    /**
     * Neither string belongs to an annotation set, so lint does not check how they are used.
     */
    public static final String GOOD_MANAGER_DEL = "del";
    public static final String GOOD_MANAGER_DOWN = "down";

}
