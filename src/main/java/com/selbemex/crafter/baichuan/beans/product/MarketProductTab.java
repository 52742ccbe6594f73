/*
 * Envelope whose data field holds one MarketProduct, the full content of a product tab; if it is
 * never set, getData returns null.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Describe:原料市场 -- 商品 数据对象,tab下数据
 */

public class MarketProductTab extends BaseSerializableBean {

    private MarketProduct data;

    public MarketProduct getData() {
        return data;
    }

    public void setData(MarketProduct data) {
        this.data = data;
    }
}
