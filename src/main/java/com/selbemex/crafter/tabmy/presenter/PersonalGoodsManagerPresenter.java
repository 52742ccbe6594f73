/*
 * Lists a user's own goods by manager type and page, and deletes single goods or takes them down.
 * deleteGood and downGood both go through handlePersonalGood with the handle strings "del" and
 * "down" and forward the server message to the view. The list request is bound to end at DESTROY,
 * while these actions end at STOP.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.view.PersonalGoodsManagerView;

/**
 * Description：个人商品管理
 */
public class PersonalGoodsManagerPresenter extends BasePresenter<PersonalGoodsManagerView> {

    public PersonalGoodsManagerPresenter(Context context) {
        super(context);
    }

    /**
     * 获取商品列表
     * @param goodType 商品类型
     * @param pageNo 页码
     */
    public void getGoodsList(@PersonalGoodConstants.ManagerType int goodType, String pageNo) {
        // goodType is an int from PersonalGoodConstants.ManagerType and pageNo is a string; the
        // page bean reaches the view even when it is null, and getGoodsListFinished is called from
        // doOnFinish.
        SgkHttp.server().getPersonalGoodManagerList(goodType,pageNo)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanPersonalGoodPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanPersonalGoodPage data) {
                        if(mView!=null){
                            mView.getGoodsListSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if(mView!=null){
                            mView.getGoodsListFinished();
                        }
                    }
                });
    }

    public void deleteGood(String goodsId){
        handlePersonalGood("del", goodsId, new SimpleSubscriber<String>(mWRContext.get()) {
            @Override
            public void doOnSuccess(String data, String message) {
                if(mView!=null){
                    mView.deleteGoodSuccess(message);
                }
            }

            @Override
            public void doOnSuccess(String data) {
            }
        });
    }

    public void downGood(String goodsId){
        handlePersonalGood("down", goodsId, new SimpleSubscriber<String>(mWRContext.get()) {
            @Override
            public void doOnSuccess(String data, String message) {
                if(mView!=null){
                    mView.downGoodSuccess(message);
                }
            }

            @Override
            public void doOnSuccess(String data) {
            }
        });
    }

    /**
     * Public, so other PersonalGoodConstants.HandleType values can be sent with a subscriber the
     * caller builds; the subscription is bound to STOP, so an action still in flight is cut off
     * when the lifecycle emits that event.
     */
    public void handlePersonalGood(@PersonalGoodConstants.HandleType String handle, String goodsId, SimpleSubscriber<String> subscriber){
        SgkHttp.server().handlePersonalGood(handle, goodsId)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(subscriber);
    }
}
