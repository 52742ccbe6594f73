/*
 * Drives a C2C order detail screen with three requests: load an order by its sn and a type, cancel
 * it, and confirm its receipt. Each request goes through SgkHttp and reports to the attached view
 * only if that view is still set. The detail and receipt requests stay bound until DESTROY, while
 * the cancel request is bound until STOP. The three methods share no state and can be called in
 * any order.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;
import android.util.Log;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrder;
import com.selbemex.crafter.sgk_shop.view.C2COrderDetailView;

public class C2COrderDetailPresenter extends BasePresenter<C2COrderDetailView> {
    public void getC2COrderDetailData(Context context, int type, String orderSn) {
        Log.e("orderSn",orderSn);
        // The service takes the sn first and the type second, the reverse of this method's
        // parameters.
        SgkHttp.server().getC2COrderDetail(orderSn, type)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2COrder>(context) {
                    @Override
                    public void doOnSuccess(BeanC2COrder mResult) {
                        if (mResult != null && mView != null) {
                            mView.getC2COrderDetailSuccess(mResult);
                        }
                    }
                });
    }

    public void cancelC2COrder(Context context, String orderSn) {
        SgkHttp.server().cancelC2COrder(orderSn)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2COrder>(context) {
                    @Override
                    public void doOnSuccess(BeanC2COrder mResult) {
                        // Unlike the detail load, the result is passed on without a null check on
                        // mResult.
                        if (mView != null) {
                            mView.cancelC2COrderSuccess(mResult);
                        }
                    }
                });
    }

    /**
     * The service method name is spelled c2cGoodsConfrmReceipt, unlike this method's name.
     */
    public void c2cGoodsConfirmReceipt(Context context, String orderSn) {
        SgkHttp.server().c2cGoodsConfrmReceipt(orderSn)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2COrder>(context) {
                    @Override
                    public void doOnSuccess(BeanC2COrder mResult) {
                        if (mView != null) {
                            // The response body is ignored; the view is only told that the request
                            // succeeded.
                            mView.c2cGoodsConfirmReceiptSuccess();
                        }
                    }
                });
    }
}
