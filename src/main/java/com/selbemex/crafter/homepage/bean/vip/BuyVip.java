/*
 * Serializable response wrapper whose only state is one BeanBuyVip payload, exposed through
 * getData and setData.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.BeanBuyVip;

public class BuyVip extends BaseSerializableBean {

    private BeanBuyVip data;

    public BeanBuyVip getData() {
        return data;
    }

    public void setData(BeanBuyVip data) {
        this.data = data;
    }
}
