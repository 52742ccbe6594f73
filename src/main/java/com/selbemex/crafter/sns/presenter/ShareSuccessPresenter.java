/*
 * Reports shares to the server and tells the attached view when the server replies. Each method
 * builds a request from the HTTP service, binds it to the lifecycle so it ends on the DESTROY
 * event, runs it on an IO thread with results on the main thread, then calls shareSuccesss on the
 * view if one is attached. The two methods differ in endpoint and in error handling.
 */
package com.selbemex.crafter.sns.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sns.view.ShareSuccessView;

public class ShareSuccessPresenter extends BasePresenter<ShareSuccessView> {

    public ShareSuccessPresenter(Context context) {
        super(context);
    }

    /**
     * 分享成功后通知服务器
     * @param shareId  分享方式
     */
    public void shareSuccess(Context context,int shareId) {
        // The request is tied to the lifecycle before the thread switch, so its result is dropped
        // once DESTROY is emitted.
        SgkHttp.server().shareSuccess(shareId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnSuccess(String data) {
                        // The view may have been detached by the time the reply arrives, so it is
                        // checked before the callback.
                        if (mView != null) {
                            mView.shareSuccesss();
                        }
                    }
                });

    }

    /**
     * 上报分享次数，失败时不做处理
     * @param shareNum  分享方式
     */
    public void uploadShareNum(Context context, String shareNum) {
        SgkHttp.server().uploadShareNum(shareNum)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    // Empty override, so a failed upload reaches neither the view nor any error
                    // display.
                    @Override
                    public void doOnError(SgkNetException throwable, String method) {

                    }

                    @Override
                    public void doOnSuccess(String s) {
                        // Same view callback as in shareSuccess, so the view cannot tell which
                        // request finished.
                        if (mView != null) {
                            mView.shareSuccesss();
                        }
                    }
                });
    }
}
