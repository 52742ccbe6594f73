/*
 * Holds one top-level category: its type, name and id, an optional advert and the child categories
 * shown under it, each with a plain getter and setter.
 */
package com.selbemex.crafter.category.bean;

import com.selbemex.crafter.bean.Advertising;

import java.util.List;

/**
 * 标签分类-分类
 */
public class TabCategoryBean {
    // 分类类型
    private String aggregate_type;
    // 分类名称
    private String aggregate_name;
    // 分类Id
    private String aggregate_id;
    // 分类广告
    private Advertising advertData;
    // 分类展示数据
    private List<ChildCategoryBean> tagInfo;

    public String getAggregate_type() {
        return aggregate_type;
    }

    public void setAggregate_type(String aggregate_type) {
        this.aggregate_type = aggregate_type;
    }

    public String getAggregate_name() {
        return aggregate_name;
    }

    public void setAggregate_name(String aggregate_name) {
        this.aggregate_name = aggregate_name;
    }

    public String getAggregate_id() {
        return aggregate_id;
    }

    public void setAggregate_id(String aggregate_id) {
        this.aggregate_id = aggregate_id;
    }

    /**
     * May be null; if handed to AdapterChildCategory.setData, null here removes the header row and
     * the index offset.
     */
    public Advertising getAdvertData() {
        return advertData;
    }

    public void setAdvertData(Advertising advertData) {
        this.advertData = advertData;
    }

    /**
     * If handed to AdapterChildCategory.setData, a null list counts as zero category rows.
     */
    public List<ChildCategoryBean> getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(List<ChildCategoryBean> tagInfo) {
        this.tagInfo = tagInfo;
    }
}
