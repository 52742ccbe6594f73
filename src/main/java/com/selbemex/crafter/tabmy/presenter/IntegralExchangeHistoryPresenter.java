/*
 * Loads one page of the integral-exchange history and mirrors the request state on both a
 * SwipeRefreshLayout and the view: refreshing and getLoadingStatus(true) at the start, the data on
 * success, then refreshing off and getLoadingStatus(false) at the finish.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistory;
import com.selbemex.crafter.tabmy.view.IntegralExchangeHistoryView;

public class IntegralExchangeHistoryPresenter extends BasePresenter<IntegralExchangeHistoryView> {

    /**
     * mSwipeRefreshLayout is dereferenced without a null check in doOnStart and doOnFinish, so
     * callers must pass a real layout; the context is supplied per call because this presenter has
     * no context constructor.
     */
    public void getIntegralExchangeHistory(Context context, int page, final SwipeRefreshLayout mSwipeRefreshLayout){
        SgkHttp.server().getIntegralExchangeHistory(page)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanIntegralExchangeHistory>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        mSwipeRefreshLayout.setRefreshing(true);
                        if(mView != null){
                            mView.showLoading();
                            mView.getLoadingStatus(true);
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanIntegralExchangeHistory data) {
                        if(data != null && mView != null){
                            mView.getLoadingStatus(true);
                            mView.getIntegralExchangeHistoryDetailsSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        super.doOnFinish();
                        if(mView != null){
                            mView.dismissLoading();
                            mView.getLoadingStatus(false);
                        }
                    }
                });
    }
}
