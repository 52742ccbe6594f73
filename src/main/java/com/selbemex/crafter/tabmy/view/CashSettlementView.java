/*
 * Screen contract for paged cash settlement records: a presenter delivers each loaded page, or the
 * SgkNetException that stopped the load.
 */
package com.selbemex.crafter.tabmy.view;

import cn.zenneno.load.net.exception.SgkNetException;

import com.selbemex.crafter.mvp.base.BaseView;
import com.selbemex.crafter.tabmy.bean.BeanCashSettlementPage;

public interface CashSettlementView extends BaseView {

    /**
     * 加载分页数据成功
     */
    void getSettlementResult(BeanCashSettlementPage beanCashSettlementPage);

    /**
     * 加载失败
     */
    void getSettlementFailed(SgkNetException sgkNetException);

}
