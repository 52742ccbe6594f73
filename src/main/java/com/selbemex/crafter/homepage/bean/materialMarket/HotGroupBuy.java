/*
 * Pairs an HPBaseInfo section header with the GroupBuyBean entries of the hot group-buy block.
 * MaterialMarket holds one of these.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;

import java.util.List;

/**
 * 热门团购
 */

public class HotGroupBuy extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    /**
     * The getter returns this list itself, not a copy, so callers that change it change this bean.
     */
    private List<GroupBuyBean> groupBuyList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<GroupBuyBean> getGroupBuyList() {
        return groupBuyList;
    }

    public void setGroupBuyList(List<GroupBuyBean> groupBuyList) {
        this.groupBuyList = groupBuyList;
    }
}
