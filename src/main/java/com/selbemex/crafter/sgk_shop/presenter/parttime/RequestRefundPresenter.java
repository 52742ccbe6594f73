/*
 * Sends a cancellation request for a part-time order, reports the server's string reply to
 * RequestRefundView, then dismisses loading. The request is bound to the DESTROY event.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.view.parttime.RequestRefundView;

public class RequestRefundPresenter extends BasePresenter<RequestRefundView> {


    /**
     * Calls getManualorderapplyCancelOrder with order_id unchanged, not an order-detail endpoint.
     * The reply string reaches the view even if it is null.
     */
    public void getPartTimeOrderDetail(Context context,String order_id) {
        SgkHttp.server().getManualorderapplyCancelOrder(order_id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context){
                    @Override
                    public void doOnSuccess(String manualorderOrderDetailBean) {
                        if (mView != null) {
                            mView.getManualorderapplyCancelOrder(manualorderOrderDetailBean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
