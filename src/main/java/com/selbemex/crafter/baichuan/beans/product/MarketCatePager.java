/*
 * Wraps one TabPagerData payload in its data field, so pager content is reached through getData
 * and is null until set.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Describe:原料市场 -- 商品 -- viewpager 数据集合
 */

public class MarketCatePager extends BaseSerializableBean{
    private TabPagerData data;

    public TabPagerData getData() {
        return data;
    }

    public void setData(TabPagerData data) {
        this.data = data;
    }
}
