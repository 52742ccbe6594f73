/*
 * Fetches the expired open-class list for the given ajax parameter through SgkHttp and hands the
 * result to the attached HistoryOpenClassView. A SimpleSubscriber ties the request's start and
 * finish to both the view's loading indicator and the caller's SwipeRefreshLayout. The stream is
 * bound to the presenter's lifecycle, so it stops at LifeEvent.STOP.
 */
package com.selbemex.crafter.live.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.live.beans.BeanHistoryOpenClass;
import com.selbemex.crafter.live.view.HistoryOpenClassView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class HistoryOpenClassPresenter extends BasePresenter<HistoryOpenClassView> {

    /**
     * 到期开课列表
     *
     * @param mContext
     * @param ajax
     */
    public void loadHistoryOpenClassData(final Context mContext, String ajax, final SwipeRefreshLayout swipeRefreshLayout) {
        SimpleSubscriber<BeanHistoryOpenClass> subscriber = new SimpleSubscriber<BeanHistoryOpenClass>(mContext) {
            @Override
            public void doOnSuccess(BeanHistoryOpenClass bean) {
                // A null bean is dropped silently, so the view only hears of successful, non-empty
                // responses.
                if (mView != null && bean != null) {
                    mView.getLiveOpenClassData(bean);
                }
            }

            @Override
            public void doOnStart() {
                super.doOnStart();
                if (mView != null) {
                    mView.showLoading();
                }
                swipeRefreshLayout.setRefreshing(true);
            }

            @Override
            public void doOnFinish() {
                super.doOnFinish();
                if (mView != null) {
                    mView.dismissLoading();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        };

        SgkHttp.server().getHistoryOpenClassData(ajax)
                .compose(this.getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(subscriber);
    }
}
