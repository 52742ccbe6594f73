/*
 * Wraps one MaterialChildData payload in its data field, which is null until set.
 */
package com.selbemex.crafter.homepage.bean.materialMarket;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MaterialChild extends BaseSerializableBean {
    private MaterialChildData data;

    public MaterialChildData getData() {
        return data;
    }

    public void setData(MaterialChildData data) {
        this.data = data;
    }
}
