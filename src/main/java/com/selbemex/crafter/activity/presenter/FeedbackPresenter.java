/*
 * Sends a feedback submission to the server and tells the attached FeedbackView when it went
 * through. Either a success response or an error whose code is 1 counts as a completed submission.
 * The request chain is bound to the presenter's lifecycle provider until the DESTROY event, and an
 * optional view supplied by the caller is hidden in the finish callback.
 */
package com.selbemex.crafter.activity.presenter;

import android.content.Context;
import android.view.View;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.activity.view.FeedbackView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {

    /**
     * All five strings are passed to commitFeedback in the same order; view may be null, in which
     * case doOnFinish hides nothing.
     */
    public void commitFeedbackSuccess(Context context, String type, String content, String contact, String imgs, String mobile, View view){
        SgkHttp.server().commitFeedback(type,content,contact,imgs,mobile)
                .compose(RxUtils.<String>io_main())
                .compose(this.<String>getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<String>(context){
                    @Override
                    public void doOnSuccess(String url) {
                        if(mView != null){
                            mView.commitFeedbackInfoSuccess();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Any other error code leaves the view uninformed.
                        if(e.getCode() == 1 && mView != null){// error code 1 is also reported as success
                            mView.commitFeedbackInfoSuccess();
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        if(view != null)
                            view.setVisibility(View.GONE);
                    }
                });
    }
}
