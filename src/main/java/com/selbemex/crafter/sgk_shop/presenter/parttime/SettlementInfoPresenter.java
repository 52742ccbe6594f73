/*
 * Saves and loads the user's settlement account through SgkHttp and passes each result to the
 * attached SettlementInfoView. Both requests are bound to the DESTROY lifecycle event and go
 * through RxUtils before a SimpleSubscriber reports back. Each request dismisses the view's
 * loading indicator in doOnFinish; the presenter never shows that indicator itself.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetSettlementAccountBean;
import com.selbemex.crafter.sgk_shop.view.parttime.SettlementInfoView;

/**
 * 结算账户
 */
public class SettlementInfoPresenter  extends BasePresenter<SettlementInfoView> {



    public void getSaveSettlementAccount(final Context context, String name, String card) {
        // Saves name and card as an account whose type is always "alipay"; the server's String
        // reply goes to the view unchanged.
        SgkHttp.server()
                .getSaveSettlementAccount("alipay",name, card)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnSuccess(String data) {
                        // mView is checked because the view may have detached before the reply
                        // arrives.
                        if (mView != null){
                            mView.getSaveSettlementAccount(data);
                        }
                    }
                    @Override
                    public void doOnFinish() {
                        if (mView != null){
                            mView.dismissLoading();
                        }
                    }
                });
    }




    public void getSettlementAccountBean(final Context context) {
        SgkHttp.server()
                .getSettlementAccount()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<GetSettlementAccountBean>(context) {
                    @Override
                    public void doOnSuccess(GetSettlementAccountBean data) {
                        // A null bean is dropped, so the view is only called with a real account.
                        if (data != null && mView != null){
                            mView.getSettlementAccount(data);
                        }
                    }
                    @Override
                    public void doOnFinish() {
                        if (mView != null){
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
