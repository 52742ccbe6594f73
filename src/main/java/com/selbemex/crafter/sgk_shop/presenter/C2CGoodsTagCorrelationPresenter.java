/*
 * Loads one page of goods related to a tag, in a given sort type, and passes the BeanHome to the
 * view. On start it shows the view's loading state and turns on the spinner of the
 * SwipeRefreshLayout that the caller passes in; on finish it undoes both. The request is bound
 * until the STOP event, and page and sort type go to the server as strings.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.homepage.bean.BeanHome;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.view.C2CGoodsTagCorrelationView;

public class C2CGoodsTagCorrelationPresenter extends BasePresenter<C2CGoodsTagCorrelationView> {
    public void getC2CGoodsTagCorrelation(Context context, String tagId, String sortType, String page, final SwipeRefreshLayout srl_head) {
        SgkHttp.server().getC2CGoodsTagCorrelation(tagId, sortType, page)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanHome>(context) {
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                        // The refresh layout is used even when the view is detached, so callers
                        // must pass a non-null layout.
                        srl_head.setRefreshing(true);
                    }

                    @Override
                    public void doOnSuccess(BeanHome mHome) {
                        // An empty response leaves the list as it was, but the loading state is
                        // still cleared in doOnFinish.
                        if (mHome != null && mView != null) {
                            mView.getC2CGoodsTagCorrelationSuccess(mHome);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        // Mirrors doOnStart, so the spinner it turned on is turned off again.
                        srl_head.setRefreshing(false);
                    }
                });
    }
}
