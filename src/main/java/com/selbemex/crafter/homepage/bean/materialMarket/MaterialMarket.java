/*
 * Groups the sections of the material market page: a page-level HPBaseInfo, a hot group-buy block,
 * a hot topic block, one hot material block and the category list. Every section is a separate
 * nullable field with a plain getter and setter, and MaterialMarketBase carries this object as its
 * data.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;

import java.util.List;

/**
 * 手工素材
 */

public class MaterialMarket extends BaseSerializableBean{
    /**
     * A page-level header, separate from the HPBaseInfo headers inside each hot block.
     */
    private HPBaseInfo baseInfo;
    private HotGroupBuy hotGroupBuy;
    private HotMarketTopic hotTopic;
    private HotMaterial hotMaterial;
    /**
     * The same MaterialCate type that MaterialCateList and MaterialChildData use.
     */
    private List<MaterialCate> cateList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public HotGroupBuy getHotGroupBuy() {
        return hotGroupBuy;
    }

    public void setHotGroupBuy(HotGroupBuy hotGroupBuy) {
        this.hotGroupBuy = hotGroupBuy;
    }

    public HotMarketTopic getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(HotMarketTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public HotMaterial getHotMaterial() {
        return hotMaterial;
    }

    public void setHotMaterial(HotMaterial hotMaterial) {
        this.hotMaterial = hotMaterial;
    }

    public List<MaterialCate> getCateList() {
        return cateList;
    }

    public void setCateList(List<MaterialCate> cateList) {
        this.cateList = cateList;
    }
}
