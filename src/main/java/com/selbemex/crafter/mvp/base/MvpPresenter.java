package com.selbemex.crafter.mvp.base;

import com.selbemex.crafter.rxlife.LifecycleProvider;

/************************************************************
 * package：com.selbemex.crafter.mvp.base
 * describe：Presenter需要实现的接口方法（主要是view的关联和订阅者的关联）
 *************************************************************/
public interface MvpPresenter<V extends MvpView> {
    /**
     * 关联View
     */
    void attachView(V view);

    /**
     * 取消关联View
     */
    void detachView();

    /**
     * 获取订阅者
     */
    LifecycleProvider getLifecycleProvider();
}
