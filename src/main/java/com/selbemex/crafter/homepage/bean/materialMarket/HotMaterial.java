/*
 * Pairs an HPBaseInfo section header with a list of GoodsBean items for one hot material block.
 * MaterialChildData keeps several of these, while MaterialMarket keeps one.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.HPBaseInfo;

import java.util.List;

/**
 * 热门素材
 */

public class HotMaterial extends BaseSerializableBean {
    private HPBaseInfo baseInfo;
    /**
     * Null until it is set. The getter returns this same list reference.
     */
    private List<GoodsBean> materialList;

    public HPBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(HPBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<GoodsBean> getMaterialList() {
        return materialList;
    }

    public void setMaterialList(List<GoodsBean> materialList) {
        this.materialList = materialList;
    }
}
