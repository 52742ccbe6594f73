/*
 * Wraps the list of MaterialCate categories for the material market.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 素材市场分类
 */

public class MaterialCateList extends BaseSerializableBean {
    /**
     * Package-private with no modifier, so code in this package can read it without the getter.
     */
    List<MaterialCate> data;

    public List<MaterialCate> getData() {
        return data;
    }

    public void setData(List<MaterialCate> data) {
        this.data = data;
    }
}
