/*
 * Fetches the default tag data for a goods release and passes it to the attached view, with a
 * loader shown while the request runs. The request is bound to the lifecycle provider until STOP.
 * Each view call checks mView first, because the view may be detached.
 */
package com.selbemex.crafter.goodsReleased.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReleasedTagNormal;
import com.selbemex.crafter.goodsReleased.view.GoodsReleasedTagView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

/**
 * <p>
 *     商品的发布标签接口
 * </p>
 */

public class GoodsReleasedTagPresenter extends BasePresenter<GoodsReleasedTagView> {

    public void getGoodsReleasedTag(final Context context) {
        SgkHttp.server().getGoodsReleasedTag()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<BeanGoodsReleasedTagNormal>(context) {
                    @Override
                    public void doOnStart() {
                        // The superclass hook is called first so that SimpleSubscriber's own start
                        // handling still runs.
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(BeanGoodsReleasedTagNormal data) {
                        // A null response is dropped without telling the view.
                        if (null != data && null != mView) {
                            mView.getGoodsReleasedTagSuccess(data);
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
