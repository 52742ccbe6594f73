/*
 * Loads seller order pages filtered by status. Each named wrapper fixes the status code handed to
 * getOrderList, which requests the page, sends it to the view, and then signals
 * getOrderListFinished.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.goodsReleased.util.PersonalGoodConstants;
import com.selbemex.crafter.homepage.bean.BeanSellerOrderPage;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.view.SellerOrderManagerView;

/**
 * Description：我的订单
 */
public class SellerOrderManagerPresenter extends SellerOrderPresenter<SellerOrderManagerView> {
    public SellerOrderManagerPresenter(Context context) {
        super(context);
    }

    /**
     * Passes a null status, unlike the other wrappers, which each send a fixed code.
     */
    public void getAllOrder(String pageNo){
        getOrderList(null,pageNo);
    }

    public void getWaitPayOrder(String pageNo){
        // Status codes are strings: "10" here, "20" and "30" in the next two wrappers, and "-1"
        // for getServiceOrder.
        getOrderList("10",pageNo);
    }

    public void getWaitSendOrder(String pageNo){
        getOrderList("20",pageNo);
    }

    public void getHasSendOrder(String pageNo){
        getOrderList("30",pageNo);
    }

    public void getServiceOrder(String pageNo){
        getOrderList("-1",pageNo);
    }

    /**
     * orderStatus may be null (from getAllOrder); the page result is passed to the view without a
     * null check, and the request is bound to end at the DESTROY event.
     */
    public void getOrderList(@PersonalGoodConstants.OrderStatus String orderStatus, final String pageNo){
        SgkHttp.server().getSellerOrderList(orderStatus,pageNo)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanSellerOrderPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanSellerOrderPage data) {
                        if(mView!=null){
                            mView.getOrderListSuccess(data);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if(mView!=null){
                            mView.getOrderListFinished();
                        }
                    }
                });
    }
}
