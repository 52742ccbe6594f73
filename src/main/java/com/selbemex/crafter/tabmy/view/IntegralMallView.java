/*
 * Points mall screen contract with three success callbacks: one for the user's points data, one
 * for the top section, and one for a list page delivered with its page number.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanGetIntegral;
import com.selbemex.crafter.tabmy.bean.BeanIntegralData;
import com.selbemex.crafter.tabmy.bean.BeanIntegralTop;

public interface IntegralMallView extends BaseView {

    void getIntegralSuccess(BeanGetIntegral beanGetIntegral);

    void getIntegralMallTopDataSuccess(BeanIntegralTop beanIntegralTop);

    void getIntegralMallListDataSuccess(BeanIntegralData beanIntegralData,int page);
}
