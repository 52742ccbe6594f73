/*
 * Loads and submits the repricing of a goods item. getC2CGoodsRepriceInfo fetches the current
 * reprice data for a goods id and hands it to the view, while c2cGoodsReprice posts the new price
 * and only signals success. Both requests run through RxUtils._io_main and are bound to end at the
 * DESTROY lifecycle event, and neither touches the view once mView is null.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanGoodsReprice;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.view.C2CGoodsRepriceView;

public class C2CGoodsRepricePresenter extends BasePresenter<C2CGoodsRepriceView> {

    public void getC2CGoodsRepriceInfo(Context context, String mGoods_id) {
        SgkHttp.server().getC2CGoodsRepriceInfo(mGoods_id)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanGoodsReprice>(context) {
            @Override
            public void doOnSuccess(BeanGoodsReprice bean) {
                // A null response body is dropped, so in that case the view gets no callback at
                // all.
                if(mView!=null&&bean!=null){
                    mView.getC2cGoodsRepriceInfoSuccess(bean);
                }
            }
        });
    }

    public void c2cGoodsReprice(Context context, String goods_id, String goods_price) {
        SgkHttp.server().c2cGoodsReprice(goods_id,goods_price)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanGoodsReprice>(context) {
                    @Override
                    public void doOnSuccess(BeanGoodsReprice bean) {
                        // The returned bean is ignored; only the fact of success reaches the view.
                        if(mView!=null){
                            mView.c2cGoodsRepriceSuccess();
                        }
                    }
                });
    }

}
