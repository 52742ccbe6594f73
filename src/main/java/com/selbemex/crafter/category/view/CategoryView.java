/*
 * Callbacks through which CategoryPresenter delivers category data and then signals that the
 * request has ended.
 */
package com.selbemex.crafter.category.view;

import com.selbemex.crafter.category.bean.TabCategoryPageBean;
import com.selbemex.crafter.mvp.base.BaseView;

/**
 * description ： View回调
 */
public interface CategoryView extends BaseView{

    void getCategorySuccess(TabCategoryPageBean bean);
    void getCategoryFinished();
}
