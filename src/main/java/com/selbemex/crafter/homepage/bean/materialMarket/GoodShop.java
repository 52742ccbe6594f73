/*
 * Pairs an HPBaseInfo header with a list of ShopBean entries. Both are null until set, and the
 * list is stored by reference, so edits through getShopList change this object.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;
import java.util.List;

/**
 * 材料市集的好店推荐
 */
public class GoodShop extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    private List<ShopBean> shopList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<ShopBean> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopBean> shopList) {
        this.shopList = shopList;
    }
}
