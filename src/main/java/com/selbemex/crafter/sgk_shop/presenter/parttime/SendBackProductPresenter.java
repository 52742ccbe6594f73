/*
 * Presenter for the side-business return screen. Each method sends one SgkHttp request and binds
 * it to the lifecycle until DESTROY. RxUtils._io_main then switches threads, and the result goes
 * back to SendBackProductView through the view method of the same purpose. Every request also
 * calls dismissLoading in its finish callback. mView is null-checked in every callback because the
 * response arrives asynchronously.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;
import com.selbemex.crafter.sgk_shop.view.parttime.SendBackProductView;

/**
 * description：副业退货
 */

public class SendBackProductPresenter extends BasePresenter<SendBackProductView> {
    public void getSettlementAccountBean(Context context){
        // The DESTROY binding stops delivery once the screen is destroyed, so no callback runs for
        // a finished screen.
        SgkHttp.server().getSettlementAccount()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.<GetSettlementAccountBean>_io_main())
                .subscribe(new SimpleSubscriber<GetSettlementAccountBean>(context){

                    @Override
                    public void doOnFinish() {
                        // Loading is dismissed in the finish callback, kept apart from the success
                        // path, so it is not tied to receiving a body.
                        if(mView!=null){
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(GetSettlementAccountBean t) {
                        // A null body is dropped quietly, and the view then gets only
                        // dismissLoading, with no account callback.
                        if (t!=null&&mView!= null) {
                            mView.getSettlementAccount(t);
                        }
                    }
                });
    }


    /**
     * 申请退货退款
     * @param order_id 订单id
     * @param thereason 申请原因
     * @param desc 申请描述
     */
    public void sendBack(Context context, String order_id, String thereason, String desc) {
        // The refund channel is fixed to "alipay", and a first application sends no payee name or
        // account number, unlike sendBackUpdate.
        SgkHttp.server().sendBack(order_id, thereason, desc, "alipay")
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.<String>_io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(String t) {
                        // The response string is passed to the view unparsed.
                        if (mView != null) {
                            mView.sendBack(t);
                        }
                    }
                });
    }
    /**
     * 重新申请退货退款
     * @param order_id 订单id
     * @param thereason 申请原因
     * @param desc 申请描述
     */
    public void sendBackUpdate(Context context, String order_id, String thereason, String desc ,String name,String account_number) {
        // A re-application also sends the payee name and account number, again with the channel
        // fixed to "alipay".
        SgkHttp.server().sendBackUpdate(order_id, thereason, desc, "alipay",name,account_number)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.<String>_io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(String t) {
                        if (mView != null) {
                            mView.sendBackUpdate(t);
                        }
                    }
                });
    }
}
