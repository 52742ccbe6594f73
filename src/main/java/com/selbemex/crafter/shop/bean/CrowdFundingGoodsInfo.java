/*
 * Wraps a single CrowdFundingGoodsData in its data field, returned exactly as it was last set, or
 * null if never set.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class CrowdFundingGoodsInfo extends BaseSerializableBean {

    private CrowdFundingGoodsData data;

    public CrowdFundingGoodsData getData() {
        return data;
    }

    public void setData(CrowdFundingGoodsData data) {
        this.data = data;
    }
}
