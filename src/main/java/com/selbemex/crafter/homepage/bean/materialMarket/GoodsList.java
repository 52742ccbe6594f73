/*
 * Wraps a list of GoodsBean under data; the list is held by reference and is null until set.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 材料市集商品列表
 */
public class GoodsList extends BaseSerializableBean {
    private List<GoodsBean> data;

    public List<GoodsBean> getData() {
        return data;
    }

    public void setData(List<GoodsBean> data) {
        this.data = data;
    }
}
