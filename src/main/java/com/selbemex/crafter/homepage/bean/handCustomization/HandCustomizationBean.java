/*
 * Wraps the list of HandCustomizationData categories. Each entry is the data that CataItem turns
 * into one parent row with its user children.
 */
package com.selbemex.crafter.homepage.bean.handCustomization;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 手工定制
 */

public class HandCustomizationBean extends BaseSerializableBean {

    private List<HandCustomizationData> data;

    public List<HandCustomizationData> getData() {
        return data;
    }

    public void setData(List<HandCustomizationData> data) {
        this.data = data;
    }
}
