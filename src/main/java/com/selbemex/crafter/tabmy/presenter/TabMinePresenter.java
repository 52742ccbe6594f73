/*
 * Requests the mine-tab data and passes either the result or a failure signal to the attached
 * view, with the request bound to end at the DESTROY lifecycle event.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanTabMineData;
import com.selbemex.crafter.tabmy.view.TabMineView;

public class TabMinePresenter extends BasePresenter<TabMineView> {

    public TabMinePresenter(Context context) {
        super(context);
    }

    /**
     * 请求用户数据
     */
    public void getTabMineInfo( ) {
        SgkHttp.server().getTabMineInfo()
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<BeanTabMineData>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanTabMineData data) {
                        // The bean is forwarded without a null check.
                        if(mView!=null){
                            mView.getDataSuccess(data);
                        }
                    }

                    // super.doOnError is not called, so the base subscriber's own error handling
                    // is replaced by getDataFailed, which carries no exception details.
                    @Override
                    public void doOnError(SgkNetException e) {
                        if(mView!=null){
                            mView.getDataFailed();
                        }
                    }
                });
    }

}
