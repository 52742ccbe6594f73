/*
 * Wraps one page of personal items together with the last_id and limit values for that page; all
 * three are stored exactly as given.
 */
package com.selbemex.crafter.goodsReleased.bean;

import java.util.List;

/**
 * 个人商品分页
 */
public class BeanPersonalGoodPage extends BeanBaseSerializable {
    private String last_id;
    private int limit;
    /**
     * May be null when unset, so callers check it before iterating.
     */
    private List<BeanPersonalGood> list;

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

    public List<BeanPersonalGood> getList() {
        return list;
    }

    public void setList(List<BeanPersonalGood> list) {
        this.list = list;
    }
}
