/*
 * Drives the recycling application screen. It obtains and refreshes upload authorization, submits
 * the check request with the uploaded images and video, and fetches playback authorization and
 * play info for a video id. Each method makes one request bound to the DESTROY lifecycle event,
 * forwards the result to a matching RecyclingApplicationView callback when mView is set, and calls
 * dismissLoading in doOnFinish. Only applyCheck shows loading itself, in doOnStart. The presenter
 * keeps no state between the methods, so the caller chooses their order and supplies the token
 * each time.
 */
package com.selbemex.crafter.sgk_shop.presenter.parttime;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.common.bean.VideoPlayAuthBean;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgk_shop.bean.parttime.GetPlayInfoBean;
import com.selbemex.crafter.sgk_shop.bean.parttime.UploadAuthBean;
import com.selbemex.crafter.sgk_shop.view.parttime.RecyclingApplicationView;

import java.util.List;

public class RecyclingApplicationPresenter extends BasePresenter<RecyclingApplicationView> {
    /**
     * num, token and filename go to uploadAuth unchanged, and a null UploadAuthBean is not
     * forwarded.
     */
    public void uploadAuth(final Context context, int num, String token, String filename) {
        SgkHttp.server().uploadAuth(num, token, filename)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<UploadAuthBean>(context){
                    @Override
                    public void doOnSuccess(UploadAuthBean bean) {
                        if(bean != null&&mView != null){
                            mView.uploadAuthSuccess(bean);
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
     * Sends only the token, unlike uploadAuth. The new UploadAuthBean goes to
     * refreshUploadAuthSuccess rather than uploadAuthSuccess, so the view receives the two results
     * through separate callbacks.
     */
    public void refreshUploadAuth(final Context context,String token) {
        SgkHttp.server().refreshUploadAuth(token)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<UploadAuthBean>(context){
                    @Override
                    public void doOnSuccess(UploadAuthBean bean) {
                        if(bean != null&&mView != null){
                            mView.refreshUploadAuthSuccess(bean);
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
     * authProductImages is sent as a list and authVideos as a single string. The response string
     * reaches applyCheck even if it is null.
     */
    public void applyCheck(final Context context, String orderid, List<String> authProductImages, String authVideos) {
        SgkHttp.server().applyCheck(orderid, authProductImages, authVideos)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(context) {
                    @Override
                    public void doOnStart() {
                        // super.doOnStart runs before showLoading. The doOnFinish below does not
                        // call its super, unlike this method.
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(String s) {
                        if (mView != null) {
                            mView.applyCheck(s);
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
     * getVideoPlayAuth and getPlayInfo take the same vid but call different endpoints and return
     * different beans, VideoPlayAuthBean and GetPlayInfoBean respectively.
     */
    public void getVideoPlayAuth(Context context, String vid) {
        SgkHttp.server().getVideoPlayAuth(vid)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<VideoPlayAuthBean>(context) {
                    @Override
                    public void doOnSuccess(VideoPlayAuthBean bean) {
                        if (bean != null && mView != null) {
                            mView.getPlayAuthSuccess(bean);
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

    public void getPlayInfo(Context context, String vid) {
        SgkHttp.server().getPlayInfo(vid)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<GetPlayInfoBean>(context) {
                    @Override
                    public void doOnSuccess(GetPlayInfoBean bean) {
                        // As in the other methods here, a null bean or a missing view ends the
                        // callback without notifying anything.
                        if (bean != null && mView != null) {
                            mView.GetPlayInfoBeanSuccess(bean);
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
