/*
 * Fetches the tab category page from the server and hands it to the attached CategoryView.
 * getCategory runs the request through RxUtils._io_main, binds it to the lifecycle until DESTROY
 * so it stops once the screen is destroyed, and reports through two callbacks. Both callbacks
 * check mView for null before using it.
 */
package com.selbemex.crafter.category.presenter;

import android.content.Context;

import cn.zenneno.load.net.rx.RxUtils;
import cn.zenneno.load.net.rx.SimpleSubscriber;

import com.selbemex.crafter.category.bean.TabCategoryPageBean;
import com.selbemex.crafter.category.view.CategoryView;
import com.selbemex.crafter.mvp.base.BasePresenter;
import com.selbemex.crafter.network.v3.SgkHttp;
import com.selbemex.crafter.rxlife.LifeEvent;

/**
 * description ： 课程分类
 */
public class CategoryPresenter extends BasePresenter<CategoryView> {
    public CategoryPresenter(Context context) {
        super(context);
    }

    public void getCategory() {
        SgkHttp.server().getTabCategory()
                .compose(RxUtils._io_main())
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new SimpleSubscriber<TabCategoryPageBean>(mWRContext.get()) {
                    @Override
                    public void doOnSuccess(TabCategoryPageBean t) {
                        // A null body is dropped silently, so the view gets getCategoryFinished
                        // but never getCategorySuccess for that request.
                        if (t == null || mView == null) {
                            return;
                        }
                        mView.getCategorySuccess(t);
                    }

                    @Override
                    public void doOnFinish() {
                        // The base subscriber's finish handling runs first, and only then is the
                        // view notified.
                        super.doOnFinish();
                        if (mView != null) {
                            mView.getCategoryFinished();
                        }
                    }
                });
    }
}
