/*
 * Asks the server to join the group booking with the given id and passes the returned
 * GroupBeanJoinBooking to the attached GroupBookingJoinView. The chain is bound until the
 * lifecycle's DESTROY event, and only doOnSuccess is overridden, so errors get whatever
 * SimpleSubscriber does by default.
 */
package com.selbemex.crafter.activity.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.actiivtytoh5.bean.GroupBeanJoinBooking;
import com.selbemex.crafter.activity.view.GroupBookingJoinView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class GroupBookingJoinPresenter extends BasePresenter<GroupBookingJoinView> {
    public void joinGroupBooking(Context context, String order_group_id){
        SgkHttp.server().joinGroupBooking(order_group_id)
                .compose(RxUtils.<GroupBeanJoinBooking>io_main())
                .compose(this.<GroupBeanJoinBooking>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<GroupBeanJoinBooking>(context) {
                    @Override
                    public void doOnSuccess(GroupBeanJoinBooking url) {
                        // A null body or a detached view drops the result without calling back.
                        if(mView != null && url != null){
                            mView.joinGroupBooking(url);
                        }
                    }
                });
    }
}
