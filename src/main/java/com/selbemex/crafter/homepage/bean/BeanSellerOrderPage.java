/*
 * Wraps one page of seller orders: the BeanSellerOrder rows together with the last_id and limit
 * values returned alongside them.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 卖家订单列表的一页
 */
public class BeanSellerOrderPage extends BaseSerializableBean {
    private String last_id;
    private int limit;
    /**
     * Null when the response omits the list; limit reads 0 in the same case.
     */
    private List<BeanSellerOrder> list;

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

    public List<BeanSellerOrder> getList() {
        return list;
    }

    public void setList(List<BeanSellerOrder> list) {
        this.list = list;
    }
}
