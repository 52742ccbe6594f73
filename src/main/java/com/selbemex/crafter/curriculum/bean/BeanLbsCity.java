/*
 * Response wrapper that holds the selectable City list in data and inherits the rest from
 * BaseSerializableBean; data is null until filled.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.curriculum.db.City;
import java.util.List;

/**
 * 可选城市列表
 */
public class BeanLbsCity extends BaseSerializableBean {

    private List<City> data;

    public List<City> getData() {
        return data;
    }
}
