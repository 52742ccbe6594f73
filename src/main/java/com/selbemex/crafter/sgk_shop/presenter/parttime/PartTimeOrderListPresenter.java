/*
 * Loads the part-time order list filtered by status, paging by the last order id, and confirms
 * receipt of an order from that list. Results go to PartTimeOrderListView, and doOnFinish hides
 * loading for both requests, which are bound to the DESTROY event.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;
import cn.zenneno.load.timeselector.Utils.TextUtil;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderOrderlistBean;
import com.selbemex.crafter.sgk_shop.view.parttime.PartTimeOrderListView;

import java.util.HashMap;

public class PartTimeOrderListPresenter extends BasePresenter<PartTimeOrderListView> {

    public void getPartTimeOrderList(Context context, String type, String lastId) {
        // Builds the query map. status is always present, and last_id only when lastId is
        // non-empty. For example, type "1" with lastId null sends {status=1}, and with lastId "88"
        // it sends {status=1, last_id=88}, so the first page is requested without last_id.
        HashMap<String, String> map = new HashMap<>();
        // HashMap accepts a null value, so a null type is put into the map as is.
        map.put("status", type);
        if (!TextUtil.isEmpty(lastId)) {
            map.put("last_id", lastId);
        }
        SgkHttp.server().getManualorderOrderlist(map)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<ManualorderOrderlistBean>(context) {
                    @Override
                    public void doOnSuccess(ManualorderOrderlistBean manualorderOrderlistBean) {
                        if (manualorderOrderlistBean != null && mView != null) {
                            mView.getPartTimeOrderList(manualorderOrderlistBean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * Same request and handling as the confirm-receipt call in PartTimeOrderDetailPresenter; the
     * result string is forwarded even if null.
     */
    public void getManualorderConfirmReceipt(final Context context, final String orderId) {
        SgkHttp.server().getManualorderConfirmReceipt(orderId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnSuccess(String bean) {
                        if (mView != null) {
                            mView.getManualorderConfirmReceipt(bean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
