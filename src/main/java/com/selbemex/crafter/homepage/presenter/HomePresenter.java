/*
 * Presenter for the home screen that sends two network requests through SgkHttp and passes the
 * results to the attached HomeView. Each request is composed with RxUtils._io_main and bound to
 * the lifecycle provider until the STOP event. An anonymous SimpleSubscriber then uses its start,
 * success, error and finish hooks to drive the view. Every view call checks mView first, because
 * the view may be detached while a request is in flight.
 */
package com.selbemex.crafter.homepage.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.receive.BeanSignInInfo;
import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.homepage.view.HomeView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Loads home data for the given day. swipeLayout may be null, in which case only the view's
     * loading indicator is used.
     */
    public void getHomeData(final Context context, String day, final SwipeRefreshLayout swipeLayout) {
        SgkHttp.server()
                .getHomePageData(day)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanHome>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                            // The pull-to-refresh spinner is only turned on when a view is
                            // attached, but doOnFinish turns it off whenever swipeLayout is
                            // non-null, whether or not a view is attached.
                            if (swipeLayout != null) {
                                swipeLayout.setRefreshing(true);
                            }
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanHome beanHome) {
                        // A null body is dropped without a view call of its own; the view only
                        // sees dismissLoading from doOnFinish.
                        if (beanHome!= null) {
                            if (mView != null) {
                                mView.getHomeDataSuccess(beanHome);
                            }
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Requests sign-in info. Unlike getHomeData, it drives only the view's loading indicator and
     * has no refresh spinner.
     */
    public void signInClick(final Context context) {
        SgkHttp.server()
                .getSignInData()
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanSignInInfo>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanSignInInfo beanSignInInfo) {
                        if (beanSignInInfo!= null) {
                            if (mView != null) {
                                mView.getSignInDataSuccess(beanSignInInfo);
                            }
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e, BeanSignInInfo src) {
                        // Only error code -1 reaches the view, together with the src body passed
                        // to this hook; other codes produce no view call here.
                        if (e.getCode() == -1) {
                            if (mView != null) {
                                mView.getSignInDataError(src);
                            }
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
