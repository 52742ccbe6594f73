/*
 * Holds one material of a category with no setters, so its fields stay null unless filled by
 * reflection.
 */
package com.selbemex.crafter.make.dao.domain;

/**
 * 分类下的材料（服务器资源）
 */
public class CourseMaterial {

    private String cate_id;
    private String material_id;
    private String material_name;

    public String getCate_id() {
        return cate_id;
    }

    public String getMaterial_id() {
        return material_id;
    }

    public String getMaterial_name() {
        return material_name;
    }
}
