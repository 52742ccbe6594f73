/*
 * Groups the product market: a header, the first-level category list, a topic section in
 * fair_topic and a goods section in home_page_goods.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 商品市场
 */
public class ProductMarket extends BaseSerializableBean {

    public HPBaseInfo baseInfo;
    //一级分类
    public List<ProductCate> cateList;

    public ProductHotTopic fair_topic;
    public ProductHotGoods home_page_goods;

}
