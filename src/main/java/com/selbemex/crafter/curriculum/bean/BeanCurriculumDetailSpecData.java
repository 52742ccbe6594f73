/*
 * Read-only record for one spec entry, holding its id, name and price as strings. There are no
 * setters, and the price needs parsing before any arithmetic.
 */
package com.selbemex.crafter.curriculum.bean;

/**
 * 课程规格
 */
public class BeanCurriculumDetailSpecData implements java.io.Serializable {

    private String spec_id;
    private String spec_name;
    private String spec_price;

    public String getSpec_id() {
        return spec_id;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSpec_price() {
        return spec_price;
    }
}
