/*
 * A titled group of points-mall products. It extends BeanBaseSerializable from the goodsReleased
 * package, rather than the BaseSerializableBean that other lists here use.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.goodsReleased.bean.BeanBaseSerializable;

import java.util.List;

/**
 * 积分商品分组
 */
public class BeanIntegralItemList extends BeanBaseSerializable {

    private String title;
    /**
     * Null until set.
     */
    private List<BeanIntegralItem> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<BeanIntegralItem> getList() {
        return list;
    }

    public void setList(List<BeanIntegralItem> list) {
        this.list = list;
    }

}
