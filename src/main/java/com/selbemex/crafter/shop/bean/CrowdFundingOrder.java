/*
 * Wraps one CrowdFundingOrderData in a private data field; the accessors pass the reference
 * through unchanged, null until set.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class CrowdFundingOrder extends BaseSerializableBean {

    private CrowdFundingOrderData data;

    public CrowdFundingOrderData getData() {
        return data;
    }

    public void setData(CrowdFundingOrderData data) {
        this.data = data;
    }
}
