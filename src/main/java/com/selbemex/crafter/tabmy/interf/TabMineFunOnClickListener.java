/*
 * Callback contract for a screen's click targets: an implementer supplies one no-argument handler
 * per entry, from messages and account pages through to the order and shop-order status lists, so
 * adding an entry means adding a method here and in every implementing class.
 */
package com.selbemex.crafter.tabmy.interf;

public interface TabMineFunOnClickListener {
    void userInfoState();
    void onClickMsg();
    void onResetMsgTipView();
    void onClickBadge();
    void onClickVipInfo();
    void onClickCoupon();
    void onClickCredit();
    void onClickPlayRecords();//播放记录
    void onClickExchange();
    void onClickMyDocuments();
    void onClickHelpCenter();
    void onClickCustomerService();
    void onClickSetting();
    void onClickSeller();
    void onClickOrderCourse();
    void onClickOrderCircle();
    void onClickOrderMarket();
    void onClickShoppingCart();

    void onClickShopOrderAll();
    void onClickShopOrderWaitPay();
    void onClickShopOrderWaitReceive();
    void onClickShopOrderWaitDeliverGood();
    void onClickShopOrderWaitEvaluate();
    void onClickOrderCrowdFunding();
    void onClickOrderOfflineCourse();
}
