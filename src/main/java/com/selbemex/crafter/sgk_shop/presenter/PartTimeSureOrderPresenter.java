/*
 * Requests the order-confirmation data for a part-time task and delivers it to
 * PartTimeSureOrderView. The view's loading indicator is dismissed in doOnFinish, and showLoading
 * is not called here.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderBean;
import com.selbemex.crafter.sgk_shop.view.PartTimeSureOrderView;

public class PartTimeSureOrderPresenter extends BasePresenter<PartTimeSureOrderView> {
    public void getManualorderBean(final Context context, int type, String id, int is_submit_task, int is_charged) {
        // All four arguments are passed to getManualorderBean unchanged, and the request is bound
        // to the DESTROY event of the lifecycle provider.
        SgkHttp.server().getManualorderBean(type, id, is_submit_task, is_charged)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<ManualorderBean>(context){
                    @Override
                    public void doOnSuccess(ManualorderBean bean) {
                        // Null results are skipped. The mView check keeps a detached view from
                        // being called and raising a NullPointerException.
                        if(bean != null&&mView!=null){
                            mView.getPartTimeSureOrderSuccess(bean);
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
