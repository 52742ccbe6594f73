/*
 * Groups the sections of one material market child page. These are the hot material blocks, a hot
 * topic block, the category list, a goodShop section and advertising entries. Each is an
 * independent field with a plain getter and setter, and none is derived from another.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.Advertising;
import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class MaterialChildData extends BaseSerializableBean {
    /**
     * A list of HotMaterial blocks, each with its own header and goods. MaterialMarket holds only
     * a single HotMaterial.
     */
    private List<HotMaterial> materialGoods;
    private HotMarketTopic hotTopic;
    private List<MaterialCate> cateList;
    private GoodShop goodShop;
    /**
     * Advertising items come from the shared bean package, not from this homepage package.
     */
    private List<Advertising> advertising;

    public GoodShop getGoodShop() {
        return goodShop;
    }

    public void setGoodShop(GoodShop goodShop) {
        this.goodShop = goodShop;
    }

    public HotMarketTopic getHotTopic() {
        return hotTopic;
    }

    public void setHotTopic(HotMarketTopic hotTopic) {
        this.hotTopic = hotTopic;
    }

    public List<MaterialCate> getCateList() {
        return cateList;
    }

    public void setCateList(List<MaterialCate> cateList) {
        this.cateList = cateList;
    }

    public List<Advertising> getAdvertising() {
        return advertising;
    }

    public void setAdvertising(List<Advertising> advertising) {
        this.advertising = advertising;
    }

    public List<HotMaterial> getMaterialGoods() {
        return materialGoods;
    }

    public void setMaterialGoods(List<HotMaterial> materialGoods) {
        this.materialGoods = materialGoods;
    }
}
