/*
 * The Mine tab receives its loaded data, or a bare failure signal that carries no error detail.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanTabMineData;

public interface TabMineView extends BaseView {

    void getDataSuccess(BeanTabMineData beanTabMineData);

    void getDataFailed();
}
