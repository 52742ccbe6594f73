/*
 * Loads one page of the user's score log and reports success, failure and completion to
 * UserCreditsView. The request ends at the STOP lifecycle event, and the presenter keeps no state.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanCreditsLogPage;
import com.selbemex.crafter.tabmy.view.UserCreditsView;

/**
 * 用户积分日志
 */
public class UserCreditLogPresenter extends BasePresenter<UserCreditsView> {

    public UserCreditLogPresenter(Context context) {
        super(context);
    }

        public void getCreditLogs(String pageno){
            // The server's getScoreLogs call backs what this class calls credit logs, and pageno
            // is forwarded unchanged.
            SgkHttp.server().getScoreLogs(pageno).compose(RxUtils._io_main())
                    .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                    .subscribe(new SimpleSubscriber<BeanCreditsLogPage>(mWRContext.get()) {
                        @Override
                        public void doOnSuccess(BeanCreditsLogPage data) {
                            if(mView != null)
                                mView.getScoreLogsSuccess(data);
                        }

                        @Override
                        public void doOnError(SgkNetException e) {
                            // Base error handling runs first, then the view receives the exception
                            // itself.
                            super.doOnError(e);
                            if(mView != null)
                            mView.getScoreLogsFailed(e);
                        }

                        @Override
                        public void doOnFinish() {
                            // super.doOnFinish is not called, so only the view's loading indicator
                            // is dismissed.
                            if(mView != null)
                                mView.dismissLoading();
                        }
                    });
        }
}
