/*
 * Presenter that fetches the list of course category tabs and hands a non-empty result to the
 * attached MainTabCourseView, showing and dismissing its loading indicator around the request.
 */
package com.selbemex.crafter.homepage.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.homepage.bean.BeanTabCourse;
import com.selbemex.crafter.homepage.view.MainTabCourseView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

import java.util.List;

public class MainTabCoursePresenter extends BasePresenter<MainTabCourseView> {


    public MainTabCoursePresenter(Context context) {
        // Passes the context to BasePresenter, whose mWRContext supplies the context for the
        // subscriber below.
        super(context);
    }

    /**
     * 课程视频分类标签列表
     */
    public void getMainTabCourseListData() {
        SgkHttp.server().getMainTabCourseList()
                .compose(getLifecycleProvider().bindUntilEvent((LifeEvent.DESTROY)))
                .compose(RxUtils.io_main())
                .subscribe(new SimpleSubscriber<List<BeanTabCourse.DataBean>>(mWRContext.get()){

                    @Override
                    public void doOnStart() {
                        super.doOnStart();
                        if (mView != null) {
                            mView.showLoading();
                        }
                    }

                    @Override
                    public void doOnSuccess(List<BeanTabCourse.DataBean> result) {
                        // An empty list is not forwarded, so the view gets only showLoading and
                        // dismissLoading for it.
                        if (mView != null && result.size() > 0) {
                            mView.getMainTabCourseListData(result);
                        }
                    }


                    @Override
                    public void doOnFinish() {
                        if (mView != null) {
                            mView.dismissLoading();
                        }
                        super.doOnFinish();
                    }

        });
    }
}
