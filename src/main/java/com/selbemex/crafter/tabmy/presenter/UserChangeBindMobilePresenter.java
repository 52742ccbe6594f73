/*
 * Drives the change-bound-mobile screen: each public method issues one request through
 * SgkHttp.server(), ties it to the DESTROY lifecycle event, applies RxUtils._io_main(), and
 * reports success to the attached UserChangeBindMobileView. The presenter keeps no state of its
 * own, and the order of the four requests is left to the view. Each callback checks mView first,
 * because the view may be gone when a response arrives.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.view.UserChangeBindMobileView;

/**
 * 修改绑定手机号，发送验证码
 */
public class UserChangeBindMobilePresenter extends BasePresenter<UserChangeBindMobileView> {

    public UserChangeBindMobilePresenter(Context context) {
        super(context);
    }

    /**
     * Requests a code with the fixed arguments "editMobile" and "android". There is no doOnError
     * override, so failures get only SimpleSubscriber's default handling and the view is not told.
     */
    public void sendMobileCode(){
        SgkHttp.server().sendMobileCode("editMobile", "android").compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data) {
                        if(mView != null)
                            mView.sendMobileCode();
                    }
                });
    }

    public void sendMobileCodeNewMobile(String mobile){
        SgkHttp.server().sendMobileCodeNewMobile(mobile).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data) {
                        if(mView != null)
                            mView.sendMobileCodeNewMobileSuccess();
                    }

                    // Does not call super, so only the view's failure callback runs, and it
                    // receives just the exception message.
                    @Override
                    public void doOnError(SgkNetException e) {
                        if(mView != null)
                            mView.sendMobileCodeNewMobileFail(e.getMessage());
                    }
                });
    }

    /**
     * The String the server returns is passed to the view unchanged.
     */
    public void editMobileVerification(String mobile, String code, String uid, String token){
        SgkHttp.server().editMobileVerification(mobile, code, uid, token).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data) {
                        if(mView != null)
                            mView.editMobileVerification(data);
                    }
                });
    }

    /**
     * Unlike editMobileVerification, this takes no uid. Failures reach only SimpleSubscriber's
     * default handling.
     */
    public void setBindNewMobile(String mobile, String code, String token){
        SgkHttp.server().setBindNewMobile(mobile, code, token).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY)).compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data) {
                        if(mView != null)
                            mView.setBindNewMobile(data);
                    }
                });
    }
}
