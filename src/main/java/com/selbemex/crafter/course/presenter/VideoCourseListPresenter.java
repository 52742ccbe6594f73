/*
 * Fetches the video course list through SgkHttp with a caller-supplied query map and forwards the
 * result to the attached VideoCourseListView. The request runs on the I/O thread and its callbacks
 * on the main thread. The subscription ends when the presenter's lifecycle reaches DESTROY. Each
 * view call checks mView for null first.
 */
package com.selbemex.crafter.course.presenter;

import android.content.Context;

import cn.zenneno.load.net.exception.SgkNetException;
import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.course.bean.ClassTabItem;
import com.selbemex.crafter.course.view.VideoCourseListView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

import java.util.List;
import java.util.Map;

public class VideoCourseListPresenter extends BasePresenter<VideoCourseListView> {

    public VideoCourseListPresenter(Context context) {
        super(context);
    }

    /*获取课程列表数据*/
    public void getVideoCourseListData(Map<String, String> map) {
        // bindUntilEvent is composed before io_main, so the lifecycle binding wraps the network
        // call, and a destroy event drops the subscription before late results reach the view.
        SgkHttp.server().getVideoCourseList(map).compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY)).compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<List<ClassTabItem>>(mWRContext.get()) {
                    @Override
                    public void onStart() {
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void doOnSuccess(List<ClassTabItem> data) {
                        // A null list from a successful call is dropped without any call to the
                        // view.
                        if (mView != null && data != null) {
                            mView.getVideoCourseListSuccess(data);
                        }
                    }

                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        // Both onStart and doOnStart call showLoading, so the view may be asked to
                        // show loading twice for one request.
                        if (mView != null)
                            mView.showLoading();
                    }

                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                    }

                    @Override
                    public void doOnError(SgkNetException e) {
                        // Only code -100 reaches the view, as the end of the list; any other error
                        // code is ignored here.
                        if (e.getCode() == -100 && mView != null) {
                            // 数据获取完成，没有更多数据
                            mView.videoCourseNoMoreData();
                        }
                    }

                });
    }
}
