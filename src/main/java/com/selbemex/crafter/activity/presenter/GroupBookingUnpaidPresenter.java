/*
 * Backs the unpaid group-booking order screen with two independent requests. One fetches the
 * unpaid order by its order number and hands the data to the view; the other closes an order by
 * numeric id and only signals completion. Both chains are bound to the lifecycle until DESTROY and
 * override only the success callback.
 */
package com.selbemex.crafter.activity.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanBookingUnpaid;
import com.selbemex.crafter.activity.view.GroupBookingUnpaidView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class GroupBookingUnpaidPresenter extends BasePresenter<GroupBookingUnpaidView> {

    public void getUnpaidOrderData(Context context,String orderSn){
        SgkHttp.server().getGroupBookingUnpaidOrderData(orderSn)
                .compose(RxUtils.<GroupBeanBookingUnpaid>io_main())
                .compose(this.<GroupBeanBookingUnpaid>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<GroupBeanBookingUnpaid>(context) {
                    @Override
                    public void doOnSuccess(GroupBeanBookingUnpaid url) {
                        // Skips the callback when the view is detached or the body is null.
                        if(mView != null && url != null){
                            mView.getUnpaidOrderData(url);
                        }
                    }
                });
    }

    /**
     * Unlike the fetch, this takes an int id rather than the order number, and the String body of
     * the response is ignored.
     */
    public void closeGroupBookingOrder(Context context,int orderId){
        SgkHttp.server().closeGroupBookingOrder(orderId)
                .compose(RxUtils.<String>io_main())
                .compose(this.<String>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnSuccess(String url) {
                        if(mView != null){
                            mView.closeGroupBookingOrder();
                        }
                    }
                });
    }
}
