/*
 * Wraps one HomePageData under data; getData returns null until a value is set.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanTabHomePage extends BaseSerializableBean{

    private HomePageData data;

    public HomePageData getData() {
        return data;
    }

    public void setData(HomePageData data) {
        this.data = data;
    }
}
