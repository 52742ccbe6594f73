/*
 * Sends three server calls for the home page bottom area: one loads its data, and two add or
 * remove a praise on a circle. Each call runs through RxUtils helpers and reports to the attached
 * HomeViewBottom only while mView is non-null. The data load stays bound until the DESTROY event.
 * It also drives both the view's loading indicator and an optional SwipeRefreshLayout, turning
 * both on in onStart and off in doOnFinish. The praise calls are bound only until STOP and use the
 * Context passed in by the caller.
 */
package com.selbemex.crafter.homepage.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.BeanHomeBottom;
import com.selbemex.crafter.homepage.view.HomeViewBottom;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

/**
 * <p>首页底部</p>
 */
public class HomeBottomPresenter extends BasePresenter<HomeViewBottom> {

    public HomeBottomPresenter(Context context) {
        super(context);
    }

    /**
     * 获取首页底部数据
     */
    public void getHomeBottomDataSuccess(String brandId, String typeName, final SwipeRefreshLayout swipeRefreshLayout) {
        // bindUntilEvent(DESTROY) ends the subscription when the lifecycle emits DESTROY, so no
        // callbacks arrive after that.
        SgkHttp.server().getHomeBottomData(brandId, typeName)
                .compose(this.<BeanHomeBottom.DataBean>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.<BeanHomeBottom.DataBean>io_main())
                .subscribe(new SimpleSubscriber<BeanHomeBottom.DataBean>(mWRContext.get()) {
                    @Override
                    public void onStart() {
                        if (mView != null) {
                            mView.showLoading();
                        }

                        // swipeRefreshLayout may be null when the load does not come from a pull
                        // gesture; then only the view's loading indicator is used.
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(true);
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanHomeBottom.DataBean dataBean) {
                        // A null body produces no view update, but doOnFinish still clears both
                        // indicators.
                        if (mView != null && dataBean != null) {
                            mView.getHomeBottomSuccess(dataBean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    //点击点赞
    public void clickPraiseCircle(Context context, String id) {
        // Bound to STOP rather than DESTROY, so a praise result that arrives after the screen
        // stops is dropped.
        SgkHttp.server().homeClickPraiseCircle(id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(context) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean dataBean) {
                        if (mView != null) {
                            mView.clickPraiseCircleSuccess();
                        }
                    }
                });
    }

    //点击取消点赞
    public void clickPraiseCancelCircle(Context context, String id) {
        SgkHttp.server().homeClickPraiseCancelCircle(id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(context) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean dataBean) {
                        if (mView != null) {
                            mView.clickPraiseCancelCircleSuccess();
                        }
                    }

                    // Code 2 reaches the same success callback as a normal reply. Any other error
                    // code produces no view callback here.
                    @Override
                    public void doOnError(SgkNetException e, BaseSerializableBean dataBean) {
                        //错误码 2 也按取消成功处理
                        if (mView != null && e.getCode() == 2) {
                            mView.clickPraiseCancelCircleSuccess();
                        }
                    }
                });
    }

}
