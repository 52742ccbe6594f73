/*
 * Loads one page of the user's product favourites and reports the page, a failure and completion
 * to UserCollectionShopView. The request is ended at the STOP lifecycle event, and the presenter
 * holds no state between calls.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanCollectionShopPage;
import com.selbemex.crafter.tabmy.view.UserCollectionShopView;

/**
 * 商品收藏
 */
public class UserCollectionShopPresenter extends BasePresenter<UserCollectionShopView> {

    public UserCollectionShopPresenter(Context context) {
        super(context);
    }

    public void getCollectionShopList(String pageno){
        // pageno is passed through as a String, so the caller has to track which page comes next.
        SgkHttp.server().getCollectionShopList(pageno).compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanCollectionShopPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanCollectionShopPage data) {
                        if(mView != null)
                            mView.getCollectionShopSuccess(data);
                    }

                    @Override
                    public void doOnFinish() {
                        // super runs before the view callback, so the base subscriber's finish
                        // handling happens first.
                        super.doOnFinish();
                        if(mView != null)
                            mView.getCollectionShopFinish();
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // The base error handling runs first. The view gets only a failure signal
                        // with no arguments, not the exception.
                        super.doOnError(e);
                        if(mView != null)
                            mView.getCollectionShopFailed();
                    }
                });
    }
}
