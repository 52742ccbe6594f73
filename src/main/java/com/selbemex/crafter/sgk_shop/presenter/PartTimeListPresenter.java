/*
 * Fetches one page of the manual part-time task list from the server and hands it to the attached
 * PartTimeListView. The view's loading indicator is cleared in doOnFinish, and this presenter
 * never calls showLoading.
 */
package com.selbemex.crafter.sgk_shop.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.SingleTaskBean;
import com.selbemex.crafter.sgk_shop.view.PartTimeListView;

public class PartTimeListPresenter extends BasePresenter<PartTimeListView> {

    public void getPartTimeList(final Context context, int page) {
        // The page number goes to getManualPartTimeList unchanged. The subscription is bound to
        // the DESTROY lifecycle event, so it ends when that event is emitted.
        SgkHttp.server().getManualPartTimeList(page)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<SingleTaskBean>(context){
                    @Override
                    public void doOnSuccess(SingleTaskBean bean) {
                        // A null bean is dropped. mView is checked because the view may be gone
                        // when the response arrives; without the check the call would throw a
                        // NullPointerException.
                        if(bean != null&&mView!=null){
                            mView.getPartTimeListSuccess(bean);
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
