/*
 * Holds a list of category items, each carrying an aggregate name, an id and its own tag list,
 * forming a two-level category-to-tag structure.
 */
package com.selbemex.crafter.goodsReleased.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * Description：商品发布type feed商品类型分类
 */
public class BeanGoodsReleasedCategory extends BaseSerializableBean {
    private List<BeanGoodsReleasedCategoryItem> list;

    public List<BeanGoodsReleasedCategoryItem> getList() {
        return list;
    }

    public void setList(List<BeanGoodsReleasedCategoryItem> list) {
        this.list = list;
    }
}
