/*
 * Describes a second-level category tag by id, name and picture, all strings that stay null until
 * set. Nothing here links it to its parent category.
 */
package com.selbemex.crafter.category.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 二级分类标签
 */
public class ChildCategoryBean extends BaseSerializableBean {
    private String tag_id;
    private String tag_name;
    private String pic;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
