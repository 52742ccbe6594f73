/*
 * Fetches a part-time order's details and confirms receipt of the order, passing each result to
 * PartTimeOrderDetailView. Both requests are tied to the DESTROY lifecycle event and call
 * dismissLoading in doOnFinish without ever calling showLoading.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderDetailBean;
import com.selbemex.crafter.sgk_shop.view.parttime.PartTimeOrderDetailView;

public class PartTimeOrderDetailPresenter extends BasePresenter<PartTimeOrderDetailView> {
    /**
     * orderId is sent to getManualorderOrderDetail unchanged, and a null bean is not forwarded to
     * the view.
     */
    public void getPartTimeOrderDetail(Context context,final String orderId) {
        SgkHttp.server().getManualorderOrderDetail(orderId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<ManualorderOrderDetailBean>(context){
                    @Override
                    public void doOnSuccess(ManualorderOrderDetailBean bean) {
                        if(bean != null&&mView!=null){
                            mView.getPartTimeOrderDetai(bean);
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

    /**
     * The confirmation string is forwarded even when null, since only mView is checked. The same
     * request appears in PartTimeOrderListPresenter with identical handling.
     */
    public void getManualorderConfirmReceipt(final Context context,final String orderId) {
        SgkHttp.server().getManualorderConfirmReceipt(orderId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context){
                    @Override
                    public void doOnSuccess(String bean) {
                        if(mView!=null){
                            mView.getManualorderConfirmReceipt(bean);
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
