/*
 * Requests recycling records after a given id and hands the list to RecyclingRecordsView,
 * dismissing loading in doOnFinish. The request ends on the DESTROY lifecycle event.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualorderRecyclistBean;
import com.selbemex.crafter.sgk_shop.view.parttime.RecyclingRecordsView;

import java.util.List;

public class RecyclingRecordsPresenter extends BasePresenter<RecyclingRecordsView> {

    public void getManualorderRecyclist(Context context,String lastId) {
        // lastId is passed straight through, even when empty. PartTimeOrderListPresenter, by
        // contrast, omits an empty id.
        SgkHttp.server().getManualorderRecyclist(lastId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<List<ManualorderRecyclistBean>>(context) {
                    @Override
                    public void doOnSuccess(List<ManualorderRecyclistBean> manualorderRecyclistBean) {
                        // The list itself is not null-checked, so the view receives null or empty
                        // lists exactly as they arrive.
                        if (mView != null) {
                            mView.getManualorderRecyclist(manualorderRecyclistBean);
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
