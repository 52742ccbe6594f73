/*
 * Calls the server's recordUserAgreement endpoint for a user id and notifies the attached
 * UserAgreementView when it succeeds; the chain is bound to the lifecycle until DESTROY.
 */
package com.selbemex.crafter.activity.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.activity.base.BeanUserAgreement;
import com.selbemex.crafter.activity.view.UserAgreementView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class UserAgreementPresenter extends BasePresenter<UserAgreementView> {
    public void getUserAgreementRecord(Context context,String userId){
        SgkHttp.server().recordUserAgreement(userId)
                .compose(RxUtils.<BeanUserAgreement>io_main())
                .compose(this.<BeanUserAgreement>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanUserAgreement>(context){
                    @Override
                    public void doOnSuccess(BeanUserAgreement url) {
                        // The returned BeanUserAgreement is not passed on; the view callback takes
                        // no arguments and fires even if the body is null.
                        if(mView!=null){
                            mView.getUserAgreementRecord();
                        }
                    }
                });
    }
}
