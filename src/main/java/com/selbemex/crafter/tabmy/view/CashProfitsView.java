/*
 * Receives one page of cash profit records from a presenter, or the network exception raised when
 * loading a page fails.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCashProfitsPage;

public interface CashProfitsView extends BaseView {
    /**
     * 加载分页数据成功
     */
    void getProfitsResult(BeanCashProfitsPage beanProfitsPage);
    /**
     * 加载失败
     */
    void getProfitsFailed(SgkNetException sgkNetException);
}
