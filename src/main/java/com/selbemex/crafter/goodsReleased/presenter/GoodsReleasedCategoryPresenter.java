/*
 * Loads the release category data from the server and hands it to the attached view, with a loader
 * shown while the request runs. Every view call is guarded because mView may be null when the
 * result arrives.
 */
package com.selbemex.crafter.goodsReleased.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedCategory;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedCategoryView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

/**
 * <p>
 *     商品的发布总分类接口
 * </p>
 */

public class GoodsReleasedCategoryPresenter extends BasePresenter<GoodsReleasedCategoryView> {

    public void getGoodsReleaseCategory(final Context context) {
        // The request is bound to the lifecycle provider until its STOP event, then passed through
        // RxUtils._io_main before it is subscribed.
        SgkHttp.server().getGoodsReleasedCategory()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanGoodsReleasedCategory>(context){
                    @Override
                    public void doOnSuccess(BeanGoodsReleasedCategory body) {
                        // A null body or a detached view means the result is discarded without
                        // telling the view.
                        if (null != body && null != mView) {
                            mView.getGoodsReleasedCategorySuccess(body);
                        }
                    }

                    @Override
                    public void onStart() {
                        // RxJava calls onStart when the subscription is made, before any item
                        // arrives, so the loader appears before the response.
                        super.onStart();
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
                });
    }
}
