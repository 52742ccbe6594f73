/*
 * Holds a discover response with a list of BeanLabel entries and, despite its name, a single
 * BeanDiscoverContent in list. It has plain getters and setters and inherits serializability from
 * BaseSerializableBean.
 */
package com.selbemex.crafter.sgkDiscover.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.BeanLabel;

import java.util.List;

public class BeanDiscover extends BaseSerializableBean {
    private List<BeanLabel> label;
    private BeanDiscoverContent list;

    public List<BeanLabel> getLabel() {
        return label;
    }

    public void setLabel(List<BeanLabel> label) {
        this.label = label;
    }

    public BeanDiscoverContent getList() {
        return list;
    }

    public void setList(BeanDiscoverContent list) {
        this.list = list;
    }
}
