/*
 * Loads a user's home-page data from the SgkHttp service and passes each result to the attached
 * view. Every request method follows one pattern. It builds the call and applies
 * RxUtils._io_main(). All methods except flowUser then bind the call to the lifecycle provider's
 * STOP event. A SimpleSubscriber checks that mView implements the matching sub-interface
 * (UserSgqView, UserInfoView or UserGoodsView) before casting it and calling it. A view that lacks
 * that sub-interface gets no data callback, so several screens can share this presenter while each
 * implements only part of it.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.receive.BeanUserHomeData;
import com.selbemex.crafter.goodsReleased.bean.BeanPersonalGoodPage;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgq.bean.SgqListDataInfo;
import com.selbemex.crafter.sgq.bean.SgqListItemInfo;
import com.selbemex.crafter.tabmy.view.UserGoodsView;
import com.selbemex.crafter.tabmy.view.UserHomeView;
import com.selbemex.crafter.tabmy.view.UserInfoView;
import com.selbemex.crafter.tabmy.view.UserSgqView;

import java.util.ArrayList;

/**
 * mView, mWRContext and getLifecycleProvider() come from BasePresenter. mView may be null or any
 * UserHomeView, so every callback checks it again before use.
 */
public class UserHomePresenter extends BasePresenter<UserHomeView> {
    public UserHomePresenter(Context context) {
        super(context);
    }

    /**
     * 获取用户主页手作圈数据
     *
     * @param userId
     * @param page
     */
    public void getUserHomeSgq(String userId, String page) {
        // Fixes the flag to "2" and reuses getUserSgq, so results arrive through the same
        // UserSgqView callbacks.
        getUserSgq(userId, "2", page);
    }

    /**
     * 获取用户收藏手作圈数据
     *
     * @param userId
     * @param page
     */
    public void getUserCollectionSgq(String userId, String page) {
        // Calls a separate collection endpoint with two fixed arguments, "1" and "2", placed
        // before the page. Its success, failure and finish handling matches getUserSgq exactly.
        SgkHttp.server()
                .getUserCollectionSgq(userId, "1", "2", page)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<SgqListDataInfo>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(SgqListDataInfo data) {
                        // Success and failure go only to a UserSgqView. A view without that
                        // interface still has its loading indicator dismissed in doOnFinish.
                        if (mView != null && mView instanceof UserSgqView) {
                            ((UserSgqView) mView).getSgqSuccess(data);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        if (mView != null && mView instanceof UserSgqView) {
                            ((UserSgqView) mView).getSgqFailed(e);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // Runs for any attached UserHomeView, not only a UserSgqView, so the
                        // loading indicator is dismissed whatever the view type.
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }
                });
    }

    /**
     * 获取用户手作圈数据
     *
     * @param userId
     * @param flag
     * @param page
     */
    public void getUserSgq(String userId, String flag, String page) {
        // flag is passed through unchanged. Within this class, getUserHomeSgq is the only caller
        // and passes "2".
        SgkHttp.server()
                .getUserSgq(userId, flag, page)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<SgqListDataInfo>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(SgqListDataInfo data) {
                        if (mView != null && mView instanceof UserSgqView) {
                            ((UserSgqView) mView).getSgqSuccess(data);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        if (mView != null && mView instanceof UserSgqView) {
                            ((UserSgqView) mView).getSgqFailed(e);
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
     * 删除主页Sgq
     *
     * @param id
     * @param userId
     */
    public void deleteUserHomeSgq(String id, String userId) {
        // Passes the fixed value "1" as the third argument, which deleteSgq names sgqId.
        deleteSgq(id, userId, "1");
    }

    /**
     * 删除手作圈
     *
     * @param id
     * @param userId
     * @param sgqId
     */
    public void deleteSgq(String id, String userId, String sgqId) {
        // No doOnError or doOnFinish override exists here. Failures and completion are left to
        // SimpleSubscriber's own handling, so the view is never told about a failed delete.
        SgkHttp.server().deleteSgq(id, userId, sgqId)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<ArrayList<SgqListItemInfo>>(mWRContext.get()) {
                    // This one-argument callback does nothing. The view is notified only from the
                    // two-argument overload below, which also carries an id.
                    @Override
                    public void doOnSuccess(ArrayList<SgqListItemInfo> data) {

                    }

                    @Override
                    public void doOnSuccess(ArrayList<SgqListItemInfo> data, String id) {
                        if (null != mView && mView instanceof UserSgqView) {
                            ((UserSgqView) mView).deleteSgqSuccess(data, id);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void getUserInfo(String userId) {
        // Only success is handled. Errors fall to SimpleSubscriber's default handling, and no
        // loading dismissal happens here.
        SgkHttp.server().getUserInfo(userId)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanUserHomeData>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanUserHomeData data) {
                        if (null != mView && mView instanceof UserInfoView) {
                            ((UserInfoView) mView).getUserInfoSuccess(data);
                        }
                    }
                });
    }

    /**
     * 获取个人在卖商品
     *
     * @param uid
     * @param page
     * @param size
     */
    public void getPersonalGoods(String uid, String page, String size) {
        SgkHttp.server().getPersonalGoodList(uid, page, size)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanPersonalGoodPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanPersonalGoodPage data) {
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).getPersonalGoodsSuccess(data);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // super runs first so SimpleSubscriber's default error handling still
                        // happens before the view's loadFailed.
                        super.doOnError(e);
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).loadFailed(e);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        // super runs first so SimpleSubscriber's own finish handling happens
                        // before the view's loadFinish.
                        super.doOnFinish();
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).loadFinish();
                        }
                    }
                });
    }

    /**
     * 获取收藏的商品
     *
     * @param uid
     */
    public void getCollectionGoodList(String uid) {
        // Takes no page or size, and reuses the on-sale callbacks. The view receives
        // getPersonalGoodsSuccess for both lists and cannot tell them apart by callback.
        SgkHttp.server().getCollectionGoodList(uid)
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanPersonalGoodPage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanPersonalGoodPage data) {
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).getPersonalGoodsSuccess(data);
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        super.doOnError(e);
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).loadFailed(e);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if (null != mView && mView instanceof UserGoodsView) {
                            ((UserGoodsView) mView).loadFinish();
                        }
                    }
                });
    }

    /**
     * This call is not bound to the lifecycle, and both callbacks are empty, so the caller learns
     * nothing about the outcome.
     */
    public void flowUser(String uid) {
        SgkHttp.server().addFlow(uid)
                .compose(RxUtils._io_main())
                .subscribe(new SimpleSubscriber<String>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(String data) {

                    }

                    @Override
                    public void doOnError(SgkNetException e) {

                    }
                });
    }
}
