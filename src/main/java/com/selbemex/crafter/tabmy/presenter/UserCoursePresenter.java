/*
 * Fetches the user's courses and course favourites page by page, along with the categories of
 * those favourites, and hands each result to UserCourseView. The two list methods share the view's
 * getCourseListSuccess, getCourseListFailed and dismissLoading callbacks, so a page from either
 * request reaches the view in the same way. List requests end at the STOP lifecycle event, while
 * the category request lasts until DESTROY.
 */
package com.selbemex.crafter.tabmy.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;
import com.selbemex.crafter.tabmy.bean.BeanCollectionCategory;
import com.selbemex.crafter.tabmy.bean.BeanUserCoursePage;
import com.selbemex.crafter.tabmy.view.UserCourseView;

import java.util.List;

/**
 * 我的课程
 */
public class UserCoursePresenter extends BasePresenter<UserCourseView> {

    public UserCoursePresenter(Context context) {
        super(context);
    }

    public void getCourseList(String type,String pageno){
        SgkHttp.server().getUserCourse(type,pageno).compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanUserCoursePage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanUserCoursePage data) {
                        if(mView != null)
                            mView.getCourseListSuccess(data);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Base error handling runs before the view receives the full exception.
                        super.doOnError(e);
                        if(mView != null)
                            mView.getCourseListFailed(e);
                    }

                    // Does not call super.doOnFinish, unlike doOnError, which calls super first.
                    // Only the view's loading indicator is dismissed here.
                    @Override
                    public void doOnFinish() {
                        if(mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * Uses the same view callbacks as getCourseList, with an extra typeId filter passed to the
     * collection endpoint.
     */
    public void getCollectionCourseList(String type,String typeId,String pageno){
        SgkHttp.server().getUserCollectionCourse(type,typeId,pageno).compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.STOP))
                .subscribe(new SimpleSubscriber<BeanUserCoursePage>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(BeanUserCoursePage data) {
                        if(mView != null)
                            mView.getCourseListSuccess(data);
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        super.doOnError(e);
                        if(mView != null)
                            mView.getCourseListFailed(e);
                    }

                    // super is skipped here as well, so only the view's dismissLoading runs.
                    @Override
                    public void doOnFinish() {
                        if(mView != null)
                            mView.dismissLoading();
                    }
                });
    }

    /**
     * Bound to DESTROY rather than STOP, so a response still reaches the view after the screen
     * stops. There is no error or finish override.
     */
    public void getCourseCollectCategory(String type,String source){
        SgkHttp.server().getUserCollectCourseCategory(type,source).compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<List<BeanCollectionCategory>>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(List<BeanCollectionCategory> data) {
                        // The list is handed over as received, and no empty check is made here.
                        if(mView != null)
                            mView.getCourseCategorySuccess(data);
                    }
                });
    }
}
