/*
 * Shows a points exchange history detail delivered by a presenter, and receives a boolean loading
 * flag.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanIntegralExchangeHistory;

public interface IntegralExchangeHistoryView extends BaseView {

    void getIntegralExchangeHistoryDetailsSuccess(BeanIntegralExchangeHistory beanIntegralExchangeHistory);

    void getLoadingStatus(boolean status);
}
