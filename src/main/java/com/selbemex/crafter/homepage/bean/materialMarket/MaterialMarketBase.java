/*
 * Wraps one MaterialMarket payload in its data field, which stays null until set.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 素材市场Base
 */

public class MaterialMarketBase extends BaseSerializableBean {
    private MaterialMarket data;


    public MaterialMarket getData() {
        return data;
    }

    public void setData(MaterialMarket data) {
        this.data = data;
    }
}
