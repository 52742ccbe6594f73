/*
 * Hot goods section: an HPBaseInfo header and a list of ProductGoodsBean, both public fields.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 热销宝贝
 */

public class ProductHotGoods extends BaseSerializableBean {

    public HPBaseInfo baseInfo;
    public List<ProductGoodsBean> goods;
}
