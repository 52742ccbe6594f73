/*
 * Loads the welfare center data and claims coupons for WelfareCenterView. getWelfareInfo shows the
 * loading indicator in doOnStart, hides it in doOnFinish and forwards the bean. receiveCoupons
 * reports success through the message passed to the two-argument doOnSuccess. Both requests are
 * bound to the STOP lifecycle event rather than DESTROY, so they end as soon as STOP is emitted.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.BeanWelfareCenter;
import com.selbemex.crafter.sgk_shop.view.WelfareCenterView;

public class WelfareCenterPresenter extends BasePresenter<WelfareCenterView> {
    public void getWelfareInfo(Context context) {
        SgkHttp.server().getWelfareInfo()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanWelfareCenter>(context) {
                    @Override
                    public void doOnStart() {
                        // super runs first, so the base subscriber's own start handling happens
                        // before the view shows loading.
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanWelfareCenter beanWelfareCenter) {
                        // Unlike the list presenters, the bean is forwarded even when it is null,
                        // so the view must handle a null BeanWelfareCenter.
                        if (mView != null) {
                            mView.getWelfareCenterDataSuccess(beanWelfareCenter);
                        }
                    }
                });
    }

    public void receiveCoupons(Context context, boolean isMall, final int coupon_id) {
        // Only coupon_id is sent to the server. isMall is never sent and is only handed back to
        // the view together with the result.
        SgkHttp.server().receiveCoupon(coupon_id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    // The decoded payload string is ignored; the view is notified from the
                    // code-and-message overload below.
                    @Override
                    public void doOnSuccess(String s) {

                    }

                    @Override
                    public void doOnSuccess(String code, String msg) {
                        // super is called before the view is notified, and the view receives the
                        // response's msg, not its code.
                        super.doOnSuccess(code, msg);
                        if (mView != null) {
                            mView.receiveCouponsSuccess(isMall, coupon_id, msg);
                        }
                    }
                });
    }


}
