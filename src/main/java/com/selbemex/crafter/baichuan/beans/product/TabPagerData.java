/*
 * Bundles what one pager page shows: an advertising list, a MarketCateBase with header and
 * categories, and a GoodShop entry. MarketCatePager wraps one instance; each part is set
 * separately and stays null until assigned.
 */
package com.selbemex.crafter.baichuan.beans.product;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.materialMarket.GoodShop;

import java.util.List;

/**
 * Describe:分类数据，包括特色店铺与二级分类
 */

public class TabPagerData extends BaseSerializableBean{
    private List<Advertising> advertising;

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }

    /**
     * Nested one level deep, so the categories are reached through getCateList().getData().
     */
    private MarketCateBase cateList;

    public MarketCateBase getCateList() {
        return cateList;
    }

    public void setCateList(MarketCateBase cateList) {
        this.cateList = cateList;
    }

    private GoodShop goodShop;

    public GoodShop getGoodShop() {
        return goodShop;
    }

    public void setGoodShop(GoodShop goodShop) {
        this.goodShop = goodShop;
    }
}
