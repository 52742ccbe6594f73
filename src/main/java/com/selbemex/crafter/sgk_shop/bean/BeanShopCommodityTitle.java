/*
 * Holds one mutable title string, null until setTitle stores a value; the getter returns it
 * unchanged.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 商品列表标题
 */
public class BeanShopCommodityTitle extends BaseSerializableBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
