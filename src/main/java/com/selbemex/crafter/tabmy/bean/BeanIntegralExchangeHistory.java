/*
 * A page of points records: a limit and the details list, which is null until set.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

/**
 * 积分兑换记录分页
 */
public class BeanIntegralExchangeHistory {

    /**
     * limit defaults to 0 when unset.
     */
    private int limit;
    private List<BeanIntegralExchangeHistoryDetails> details;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<BeanIntegralExchangeHistoryDetails> getDetails() {
        return details;
    }

    public void setDetails(List<BeanIntegralExchangeHistoryDetails> details) {
        this.details = details;
    }

}
