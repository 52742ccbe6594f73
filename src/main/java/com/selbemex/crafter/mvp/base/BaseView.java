package com.selbemex.crafter.mvp.base;

/************************************************************
 * package：com.selbemex.crafter.mvp.base
 * describe：添加基本的关联Activity或者Fragment的方法
 *************************************************************/
public interface BaseView extends MvpView {

    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 消失Loading
     */
    void dismissLoading();
}
