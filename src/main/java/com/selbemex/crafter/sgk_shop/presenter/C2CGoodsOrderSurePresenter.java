/*
 * Fetches order confirmation data for a goods id and an order id and hands the BeanC2COrderSure to
 * the attached view. The SgkHttp request is bound to the lifecycle until the STOP event, so it is
 * dropped when the screen stops, and it then passes through the RxUtils _io_main transformer.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.BeanC2COrderSure;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsOrderSureView;

public class C2CGoodsOrderSurePresenter extends BasePresenter<C2CGoodsOrderSureView> {
    public void getC2CGoodsOrderSureData(Context context, String goodsId, String orderId) {
        SgkHttp.server().getC2CGoodsOrderSure(goodsId, orderId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanC2COrderSure>(context) {
                    @Override
                    public void doOnSuccess(BeanC2COrderSure mResult) {
                        // A null result or a detached view is dropped, so in that case the view
                        // gets no callback.
                        if (mResult != null && mView != null) {
                            mView.getGoodsOrderSureSuccess(mResult);
                        }
                    }
                });
    }
}
