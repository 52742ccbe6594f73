/*
 * Generic base presenter for seller-order screens, typed on a SellerOrderView subtype, so
 * subclasses such as SellerOrderManagerPresenter inherit its context constructor and its order
 * actions.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.tabmy.view.SellerOrderView;

/**
 * Description：商家订单
 */
public class SellerOrderPresenter<T extends SellerOrderView> extends BasePresenter<T> {
    public SellerOrderPresenter(Context context) {
        super(context);
    }

    /**
     * 售后退款
     */
    public void refunds(String orderId){

    }

    /**
     * 发货
     */
    public void sendGood(String orderId,String expressCompanyNo){

    }
}
