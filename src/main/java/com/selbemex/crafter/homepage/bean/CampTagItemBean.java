/*
 * Describes one camp category tag by id, name and type, plus a selection flag for the screen.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 社营分类标签；isSelect 为界面选中状态
 */
public class CampTagItemBean extends BaseSerializableBean {
    /**
     * Public and not transient, so it defaults to false and is carried through serialization like
     * the other fields.
     */
    public boolean isSelect;
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
