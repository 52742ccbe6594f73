/*
 * Sends the discover-feed request and the like, unlike and collect requests for circles, courses
 * and classes, and passes each result to the attached DiscoverView. Every method builds its call
 * from SgkHttp.server(), binds it to the lifecycle provider until LifeEvent.STOP, applies
 * RxUtils._io_main(), then subscribes a SimpleSubscriber built from the passed Context. The only
 * shared state is mView from BasePresenter, which each callback checks for null, so a result that
 * arrives while mView is null reaches no view. Four methods treat one specific error code as
 * success; the others leave errors to SimpleSubscriber's own handling.
 */
package com.selbemex.crafter.sgkDiscover.presenter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.sgkDiscover.bean.BeanDiscover;
import com.selbemex.crafter.sgkDiscover.view.DiscoverView;

public class DiscoverPresenter extends BasePresenter<DiscoverView> {
    public DiscoverPresenter(){

    }

    /**
     * 首页-发现类目数据
     * @param ctx
     */
    public void getDiscoverData(final Context ctx, String lastId, final SwipeRefreshLayout mSwipeRefreshLayout){
        // lastId is passed as is to the request as the paging position. mSwipeRefreshLayout is
        // used without a null check in both doOnStart and doOnFinish, so callers must pass a real
        // layout.
        SgkHttp.server()
                .getDiscoverData(lastId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BeanDiscover>_io_main())
                .subscribe(new SimpleSubscriber<BeanDiscover>(ctx) {
                    @Override
                    public void doOnStart() {
                        // The base start hook runs first, then the loading state and the refresh
                        // spinner are turned on; doOnFinish turns both off again in the same
                        // order.
                        super.doOnStart();
                        if(mView != null){
                            mView.showLoading();
                        }
                        mSwipeRefreshLayout.setRefreshing(true);
                    }
                    @Override
                    public void doOnSuccess(BeanDiscover beanDiscover) {
                        // A null body is dropped without any view callback, so the list the view
                        // already shows stays as it was.
                        if (mView != null&&null!=beanDiscover) {
                            mView.getDiscoverData(beanDiscover);
                        }
                    }

                    @Override
                    public void doOnFinish() {
                        super.doOnFinish();
                        if(mView != null){
                            mView.dismissLoading();
                        }
                        // The spinner is cleared here rather than in doOnSuccess, so it also stops
                        // on outcomes that never reach doOnSuccess, as long as SimpleSubscriber
                        // calls doOnFinish.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 点赞晒货圈
     * @param ctx
     * @param circleId
     */
    public void clickPraiseCircle(final Context ctx, String circleId){
        // There is no doOnError override, so a failed like produces no view callback and only
        // SimpleSubscriber's default error handling applies.
        SgkHttp.server()
                .clickPraiseCircle(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickPraiseCircleSuccess();
                        }
                    }
                });
    }

    /**
     * 取消点赞晒货圈
     * @param ctx
     * @param circleId
     */
    public void clickPraiseCancelCircle(final Context ctx, String circleId){
        SgkHttp.server()
                .clickPraiseCancelCircle(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickPraiseCancelCircleSuccess();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e,BaseSerializableBean bean) {
                        if(mView != null){
                            // Only an error whose code is exactly 2 is reported as a successful
                            // cancel; any other code gives the view no callback.
                            if(e.getCode()==2){
                                mView.clickPraiseCancelCircleSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 点赞教程
     * @param ctx
     * @param circleId
     */
    public void clickPraiseCourse(final Context ctx, String circleId){
        SgkHttp.server()
                .clickPraiseCourse(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickPraiseCourseSuccess();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e,BaseSerializableBean bean) {
                        if(mView != null){
                            // The code compared here is -201392, not 2 as in the circle methods.
                            // For example, code -201392 calls clickPraiseCourseSuccess, while code
                            // 2 does nothing.
                            if(e.getCode()==-201392){
                                mView.clickPraiseCourseSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 点赞课程
     * @param ctx
     * @param circleId
     */
    public void clickPraiseClass(final Context ctx, String circleId){
        // Like clickPraiseCircle, errors get no override, so the view hears only about success.
        SgkHttp.server()
                .clickPraiseClass(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickPraiseClassSuccess();
                        }
                    }
                });
    }

    /**
     * 收藏出售圈子
     * @param ctx
     * @param circleId
     */
    public void clickCollectCircle(final Context ctx, String circleId){
        SgkHttp.server()
                .clickCollectCircle(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickCollectCircleSuccess();
                        }
                    }
                    @Override
                    public void doOnError(SgkNetException e,BaseSerializableBean bean) {
                        if(mView != null){
                            // Same rule as the cancel-like call: error code 2 counts as success
                            // and any other code is ignored.
                            if(e.getCode()==2){
                                mView.clickCollectCircleSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 收藏教程
     * @param ctx
     * @param circleId
     */
    public void clickCollectCourse(final Context ctx, String circleId){
        SgkHttp.server()
                .clickCollectCourse(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickCollectCourseSuccess();
                        }
                    }
                    @Override
                    public void doOnError(SgkNetException e,BaseSerializableBean bean) {
                        if(mView != null){
                            // This code, -201391, differs from the -201392 used for the course
                            // like, so the two checks must not be merged.
                            if(e.getCode()==-201391){
                                mView.clickCollectCourseSuccess();
                            }
                        }
                    }
                });
    }

    /**
     * 收藏课程
     * @param ctx
     * @param circleId
     */
    public void clickCollectClass(final Context ctx, String circleId){
        // No error override, so a failed collect gives the view no callback.
        SgkHttp.server()
                .clickCollectClass(circleId)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .compose(RxUtils.<BaseSerializableBean>_io_main())
                .subscribe(new SimpleSubscriber<BaseSerializableBean>(ctx) {
                    @Override
                    public void doOnSuccess(BaseSerializableBean bean) {
                        if(mView != null){
                            mView.clickCollectClassSuccess();
                        }
                    }
                });
    }

}
