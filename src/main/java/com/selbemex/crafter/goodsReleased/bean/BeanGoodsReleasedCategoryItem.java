/*
 * One parent category entry: a name and an id kept as strings under snake_case names, plus the tag
 * items that belong under it. The getters and setters only read and write the fields, with no
 * copying or checks.
 */
package com.selbemex.crafter.goodsReleased.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * Description：父类的category的Bean
 */
public class BeanGoodsReleasedCategoryItem extends BaseSerializableBean {
    private String aggregate_name;
    private String aggregate_id;
    /**
     * Child tags for this category; stays null until set.
     */
    private List<BeanGoodsReleasedTagItem> tagInfo;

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

    public List<BeanGoodsReleasedTagItem> getTagInfo() {
        return tagInfo;
    }

    public void setTagInfo(List<BeanGoodsReleasedTagItem> tagInfo) {
        this.tagInfo = tagInfo;
    }
}
