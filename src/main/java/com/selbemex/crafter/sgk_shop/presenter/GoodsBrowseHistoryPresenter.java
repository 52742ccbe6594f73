/*
 * Loads one page of the user's goods browse history and reports success, failure and completion to
 * a UserGoodsView. The context is given once to the constructor and fetched again from mWRContext
 * each time a request is made. Here the schedulers are applied before the DESTROY lifecycle
 * binding, the reverse of the order in the other presenters.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.view.UserGoodsView;

public class GoodsBrowseHistoryPresenter extends BasePresenter<UserGoodsView> {
     public GoodsBrowseHistoryPresenter(Context context) {
         super(context);
    }

    public void  getGoodsBrowseHistory(int page){
        SgkHttp.server().getGoodsBrowseHistory(page)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanPersonalGoodPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanPersonalGoodPage result) {
                        if(mView != null) mView.getPersonalGoodsSuccess(result);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Calling super first keeps the base error handling before the view hears
                        // of the failure.
                        super.doOnError(e);
                        // The view gets the SgkNetException itself, so it can inspect the failure.
                        if (mView != null) mView.loadFailed(e);
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        // Sent after the base finish handling, so the view can end its loading
                        // state.
                        if (mView != null) mView.loadFinish();
                    }
                });
    }
}
