/*
 * Fetches the mentor code from the server and hands it to the attached ApplyMentorView. The
 * request is bound to the destroy lifecycle event and passed through io_main. Both outcomes use
 * the same view callback and are told apart by the code argument.
 */
package com.selbemex.crafter.homepage.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.homepage.view.ApplyMentorView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class ApplyMentorPresenter extends BasePresenter<ApplyMentorView> {
    public ApplyMentorPresenter(Context context) {
        super(context);
    }

    /**
     * 获取导师专属码
     */
    public void getApplyMentorCode() {
        SgkHttp.server().getVideoMentorCode()
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String result) {
                        if (mView != null){
                            // Success reports a fixed code of 200 with the result string; errors
                            // pass the exception's own code and message instead, through the same
                            // method.
                            mView.getApplyMentorCode(200, result);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        if (mView != null){
                            mView.getApplyMentorCode(e.getCode(), e.getMessage());
                        }
                    }
                });
    }
}
