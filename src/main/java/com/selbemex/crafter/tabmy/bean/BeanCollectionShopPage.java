/*
 * A page of favourited shops: the list plus two paging fields.
 */
package com.selbemex.crafter.tabmy.bean;

import java.util.List;

/**
 * 收藏店铺分页
 */
public class BeanCollectionShopPage {

    /**
     * last_id is a String here, while BeanDocuments and BeanIntegralExchangeHistoryDetails keep
     * last_id as an int.
     */
    private String last_id;
    /**
     * limit defaults to 0 if unset.
     */
    private int limit;
    private List<BeanCollectionShop> list;

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public List<BeanCollectionShop> getList() {
        return list;
    }

    public void setList(List<BeanCollectionShop> list) {
        this.list = list;
    }

}
