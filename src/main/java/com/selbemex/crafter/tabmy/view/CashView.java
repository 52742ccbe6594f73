/*
 * Cash apply screen callbacks: start and finish hooks for an apply request, the apply result with
 * its cash type, and loaded confirmation data.
 */
package com.selbemex.crafter.tabmy.view;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCashApply;
import com.selbemex.crafter.tabmy.bean.BeanCashConfirm;

public interface CashView extends BaseView {

    void applyStart();

    void applyFinished();

    void applySuccess(BeanCashApply beanCashApply,String cashType);

    void getCashConfirmSuccess(BeanCashConfirm beanCashConfirm);

}
