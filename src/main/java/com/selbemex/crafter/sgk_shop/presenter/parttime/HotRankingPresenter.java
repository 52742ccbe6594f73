/*
 * Loads the ranking list and follows or unfollows a user for HotRankinglView. getHotRanking
 * forwards a non-null ranking list. flowUser calls addFlow and reports a follow on success, while
 * an error whose code is 0 is reported as a cancelled follow. Both requests are bound to the
 * DESTROY lifecycle event and clear loading in doOnFinish, but only flowUser shows loading in
 * doOnStart.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.DarenRankingBean;
import com.selbemex.crafter.bean.IntergralTaskBean;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.view.parttime.HotRankinglView;

import java.util.List;

public class HotRankingPresenter extends BasePresenter<HotRankinglView> {
    public void getHotRanking(Context context) {
        SgkHttp.server().getDarenRanking()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<List<DarenRankingBean>>(context){
                    @Override
                    public void doOnSuccess(List<DarenRankingBean> bean) {
                        // An empty list still reaches the view; only null is filtered out.
                        if(bean != null&&mView!=null){
                            mView.getDarenRankingSuccess(bean);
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
     * userId goes to addFlow as is. The outcome decides whether userAddFlowSuccess or
     * userCancelFlowSuccess is called.
     */
    public void flowUser(Context context, String userId) {
        SgkHttp.server().addFlow(userId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context){
                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(String bean) {
                        // The response string is not read, so any success counts as a follow.
                        if(mView!=null){
                            mView.userAddFlowSuccess();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // error code 0 means the user was unfollowed
                        if(mView!=null&&e.getCode()==0) {
                            mView.userCancelFlowSuccess();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // super.doOnFinish runs before dismissLoading, matching the super call in
                        // doOnStart.
                        super.doOnFinish();
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }
}
