/*
 * Plain holder of one selectable material or tool under a category, linking category_id to its
 * mt_id and mt_name; all fields are strings and start null.
 */
package com.selbemex.crafter.make.dao.domain;

/**
 * 分类下可选的材料/工具
 */
public class CourseMT {

    private String category_id;
    private String mt_id;
    private String mt_name;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getMt_id() {
        return mt_id;
    }

    public void setMt_id(String mt_id) {
        this.mt_id = mt_id;
    }

    public String getMt_name() {
        return mt_name;
    }

    public void setMt_name(String mt_name) {
        this.mt_name = mt_name;
    }
}
