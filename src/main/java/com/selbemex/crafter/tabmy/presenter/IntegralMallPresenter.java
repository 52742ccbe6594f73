/*
 * Fetches the integral mall page and a further integral list. getIntegralMall splits one
 * BeanIntegralData response into two view updates, the list together with its shop id and, when
 * present, the top integral block, and shows loading around the request. getIntegral loads by
 * start_id and reports only a non-null result.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanGetIntegral;
import com.selbemex.crafter.tabmy.bean.BeanIntegralData;
import com.selbemex.crafter.tabmy.view.IntegralMallView;

public class IntegralMallPresenter extends BasePresenter<IntegralMallView>{

    /**
     * The context is passed per call because this presenter has no context constructor.
     */
    public void getIntegralMall(Context context){
        SgkHttp.server().getIntegralMall()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanIntegralData>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null){
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanIntegralData data) {
                        if(data != null && mView != null){
                            mView.getIntegralMallListDataSuccess(data, data.getShop_id());
                        }
                        // The top block is optional: when getIntegral() returns null, only the
                        // list update above is made.
                        if (data != null && data.getIntegral() != null && mView != null) {
                            mView.getIntegralMallTopDataSuccess(data.getIntegral());
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Errors go only to the base subscriber; the view gets no failure callback
                        // of its own.
                        super.doOnError(e);
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null){
                            mView.dismissLoading();
                        }
                    }
                });
    }

    public void getIntegral(Context context, int start_id){
        SgkHttp.server().getIntegral(start_id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<BeanGetIntegral>(context) {
                    @Override
                    public void doOnSuccess(BeanGetIntegral data) {
                        if(mView!=null&&data!=null){
                            mView.getIntegralSuccess(data);
                        }
                    }
                });
    }
}
