/*
 * Plain holder for a badge category tag: a type id, a display name and a show_type, all strings
 * that are null until set.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 勋章分类标签
 */
public class BadgeTags {

    private String type_id;
    private String name;
    private String show_type;

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

}
