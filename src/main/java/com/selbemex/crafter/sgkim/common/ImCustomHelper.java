/*
 * Static helpers for the app's custom IM messages. getUserTagTextByTag turns a user tag into a
 * display label, and buildDefaultSystemIm lists the fixed system conversation ids.
 * imTransactionAction routes a tap on a transaction message to the matching order, refund,
 * logistics, cash or delivery screen, based on its type string and Detail payload. The nested
 * Constants interfaces hold the string values those methods compare against, so the values must
 * match what the messages carry, including case.
 */
package com.selbemex.crafter.sgkim.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringDef;
import android.text.TextUtils;

import com.selbemex.crafter.R;
import com.selbemex.crafter.bean.Detail;
import com.selbemex.crafter.goodsReleased.activity.ActivitySellerRefundDetail;
import com.selbemex.crafter.goodsReleased.activity.ActivitySendGood;
import com.selbemex.crafter.sgk_shop.activity.ActivityC2COrderDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityRefundDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopOrderDetail;
import com.selbemex.crafter.sgk_shop.activity.ActivityShopViewLogistics;
import com.selbemex.crafter.tabmy.activity.ActivityCashManager;
import com.selbemex.crafter.tabmy.activity.ActivitySellerOrderManager;
import com.selbemex.crafter.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public final class ImCustomHelper {

    /**
     * 用户标签标注
     *
     * @param tag     {@link Constants.ImUserTag.ImUserTagType}
     */
    public static String getUserTagTextByTag(Context context, @Constants.ImUserTag.ImUserTagType String tag) {
        // Returns an empty string for an empty tag, a null context or any tag outside the two
        // known ones.
        String text = "";
        if (TextUtils.isEmpty(tag) || context == null) {
            return text;
        }
        switch (tag) {
            case Constants.ImUserTag.TAG_OFFICIAL:
                text = context.getResources().getString(R.string.im_user_tag_official);
                break;
            case Constants.ImUserTag.TAG_SHOP_STORE:
                text = context.getResources().getString(R.string.im_user_tag_shop_store);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 默认的系统会话ID列表
     */
    public static List<String> buildDefaultSystemIm() {
        // Builds a new mutable list on each call with the three system ids in a fixed order:
        // interaction, transaction, system.
        List<String> ims = new ArrayList<>();
        ims.add(Constants.SystemImId.SYSTEM_INTERACTION);
        ims.add(Constants.SystemImId.SYSTEM_TRANSACTION);
        ims.add(Constants.SystemImId.SYSTEM_SYSTEM);
        return ims;
    }

    /**
     * 交易类消息，卖家跳转规则、买家跳转规则
     *
     * @param type   交易类型，点击跳转细则 {@link Constants.TransactionImType}
     * @param detail {@link Detail}
     */
    public static void imTransactionAction(Context context, String type, Detail detail) {
        // An empty or null type does nothing, with no toast. A non-empty type that matches no case
        // falls to the update-version toast.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        switch (type) {
            case Constants.TransactionImType.DELIVERY: // 发货
                // Launching for a result needs an Activity. With any other context, or a null
                // detail, the tap is silently ignored.
                if (detail != null && context instanceof Activity) {
                    ActivitySendGood.launchActivityForResult((Activity) context,
                            0,
                            detail.getOrder_sn());
                }
                break;
            case Constants.TransactionImType.CASH_OUT: // 多余账户
                // This case uses neither the detail nor its null check, so it opens even when
                // detail is null.
                ActivityCashManager.launchActivity(context, 1);
                break;
            case Constants.TransactionImType.LOGISTIC: // 物流详情
                if (detail != null) {
                    Intent intent = new Intent(context, ActivityShopViewLogistics.class);
                    // The logistics screen receives the detail's URL under the "view_logistics"
                    // extra.
                    intent.putExtra("view_logistics", detail.getUrl());
                    context.startActivity(intent);
                }
                break;
            case Constants.TransactionImType.BUYER_ORDER_INFO: // 买家查看订单详情
                if (detail != null) {
                    // The constant goes first in equals, so a null order type is simply no match.
                    // Example: "b2c" opens ActivityShopOrderDetail with the "order_sn" extra,
                    // while an unknown order type opens nothing.
                    if (Constants.TransactionImOrderType.C2C.equals(detail.getOrder_type())) {
                        ActivityC2COrderDetail.startC2COrderDetail(
                                context,
                                1,
                                detail.getOrder_sn());
                    } else if (Constants.TransactionImOrderType.B2C.equals(detail.getOrder_type())) {
                        Intent intent = new Intent(context, ActivityShopOrderDetail.class);
                        intent.putExtra("order_sn", detail.getOrder_sn());
                        context.startActivity(intent);
                    }
                }
                break;
            case Constants.TransactionImType.SELLER_ORDER_INFO: // 卖家查看订单详情
                if (detail != null) {
                    // The seller path always opens the C2C detail with 0, whatever the order type;
                    // the buyer's c2c path passes 1.
                    ActivityC2COrderDetail.startC2COrderDetail(
                            context,
                            0,
                            detail.getOrder_sn());
                }
                break;
            case Constants.TransactionImType.buyerRefundOrderInfo: // 买家-查看退款详情
                if (detail != null) {
                    // The buyer refund screen gets the refund id under the "refund_sn" extra. The
                    // seller case passes the same id straight to its launcher.
                    Intent intent = new Intent(context, ActivityRefundDetail.class);
                    intent.putExtra("refund_sn", detail.getRefund_sn());
                    context.startActivity(intent);
                }
                break;
            case Constants.TransactionImType.sellerRefundOrderInfo: // 卖家-查看退款详情
                if (detail != null) {
                    ActivitySellerRefundDetail.launchActivity(context, detail.getRefund_sn());
                }
                break;
            case Constants.TransactionImType.SELLER_ORDER_LIST: // 卖家-待发货列表
                // The seller's order list needs no detail, so it opens even when detail is null.
                ActivitySellerOrderManager.launchActivity(context);
                break;
            default:
                ToastUtil.show(context, R.string.please_update_version);
                break;
        }
    }

    public interface Constants {

        /**
         * 系统会话ID
         */
        interface SystemImId {
            String SYSTEM_INTERACTION = "006000000"; // 互动
            String SYSTEM_TRANSACTION = "007000000"; // 交易
            String SYSTEM_SYSTEM = "008000000"; // 系统
        }

        /**
         * 用户标识
         */
        interface ImUserTag {
            String TAG_OFFICIAL = "official"; // 官
            String TAG_SHOP_STORE = "shop_store"; // 店

            /**
             * With this StringDef, lint flags any value outside TAG_OFFICIAL and TAG_SHOP_STORE
             * passed to a parameter annotated ImUserTagType, such as the tag in
             * getUserTagTextByTag.
             */
            @StringDef(value = {TAG_OFFICIAL, TAG_SHOP_STORE})
            @interface ImUserTagType {
            }
        }

        /**
         * 交易类消息-消息类型（约定）
         */
        interface TransactionImType {

            /**
             * The switch in imTransactionAction compares these values exactly and
             * case-sensitively, so "Delivery" would not match DELIVERY and would show the
             * update-version toast.
             */
            String SELLER_ORDER_LIST = "sellerOrderList"; // 卖家-订单列表
            String SELLER_ORDER_INFO = "sellerOrderInfo"; // 卖家-订单详情
            String DELIVERY = "delivery"; // 卖家-去发货（发货页面）
            String buyerRefundOrderInfo = "buyerRefundOrderInfo"; // 买家-查看退款详情
            String sellerRefundOrderInfo = "sellerRefundOrderInfo"; // 卖家-查看退款详情

            /**
             * 消息类型分类是否为c2c or b2c
             */
            String BUYER_ORDER_INFO = "buyerOrderInfo"; // 买家-订单详情

            /**
             * 暂不区分买卖家
             */
            String LOGISTIC = "logistic"; // 物流详情
            String CASH_OUT = "cashOut"; // 多余账户
        }

        /**
         * 交易类消息-订单类型
         */
        interface TransactionImOrderType {
            /**
             * Compared with equals against Detail.getOrder_type(), so only these exact lowercase
             * strings choose a screen.
             */
            String C2C = "c2c";
            String B2C = "b2c";
        }

        /**
         * 商品选择回调参数
         */
        interface GoodsSelectCallBackParams {
            String KEY_GOODS = "key_goods";

            int RESULT_CODE = 512;
            int REQUEST_CODE = 256;
        }
    }

}
