/*
 * Carries a bare MaterialCate list in its data field, the same list type MarketCateBase holds, but
 * with no header info attached.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.materialMarket.MaterialCate;

import java.util.List;

/**
 * Describe:  原料市场 --- 培训与分类 -- 分类 数据对象
 */

public class MarketTabCate extends BaseSerializableBean{
    private List<MaterialCate> data;

    public List<MaterialCate> getData() {
        return data;
    }

    public void setData(List<MaterialCate> data) {
        this.data = data;
    }
}
