/*
 * Fetches one manual part-time record by its int id and passes the ManualPartTimeBean to the
 * attached view. The request is bound until DESTROY. When it finishes, the view's loading
 * indicator is dismissed; this presenter never shows that indicator itself.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.ManualPartTimeBean;
import com.selbemex.crafter.sgk_shop.view.PartTimeDetailView;

public class PartTimeDetailPresenter extends BasePresenter<PartTimeDetailView> {
    public void getPartTimeDetail(Context context, int id) {
        SgkHttp.server().getManualPartTime(id)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<ManualPartTimeBean>(context) {
                    @Override
                    public void doOnSuccess(ManualPartTimeBean mPartTimeBean) {
                        // A null record is ignored and the view is not notified.
                        if (mPartTimeBean != null && mView != null){
                            mView.getPartTimeDetailSuccess(mPartTimeBean);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // This method checks only that the view is attached before it dismisses
                        // loading.
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
