/*
 * Holds one category block: a header info object paired with a list of MaterialCate entries. Both
 * are set and read by reference through plain accessors, with no checks or defaults, so unset
 * fields stay null.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;

import java.util.List;

/**
 * Describe: 原料市场数据对象
 */

public class MarketCateBase extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    private List<MaterialCate> data;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<MaterialCate> getData() {
        return data;
    }

    public void setData(List<MaterialCate> data) {
        this.data = data;
    }
}
