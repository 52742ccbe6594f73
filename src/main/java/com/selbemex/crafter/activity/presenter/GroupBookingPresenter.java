/*
 * Loads one group booking by id and hands the BeanGroupBooking result to the attached
 * GroupBookingView, with the request bound to the lifecycle until DESTROY.
 */
package com.selbemex.crafter.activity.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.activity.view.GroupBookingView;
import com.selbemex.crafter.bean.BeanGroupBooking;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class GroupBookingPresenter extends BasePresenter<GroupBookingView> {

    /**
     * bookingId goes unchanged to getGroupBooingData; no error handling is overridden here.
     */
    public void getGroupBookingData(Context context,String bookingId){
        SgkHttp.server().getGroupBooingData(bookingId)
                .compose(RxUtils.<BeanGroupBooking>io_main())
                .compose(this.<BeanGroupBooking>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanGroupBooking>(context){
                    @Override
                    public void doOnSuccess(BeanGroupBooking url) {
                        // The view is called only when it is still attached and the response body
                        // is non-null.
                        if(mView!=null && url!=null){
                            mView.getGroupBookingData(url);
                        }
                    }
                });
    }
}
