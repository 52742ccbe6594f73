/*
 * Holds one navigation filter choice for the course list as three pairs of id and name: category,
 * type and sort order. All six values are strings set one at a time, so a half-filled bean has
 * nulls in the pairs that were not set.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHomeNav extends BaseSerializableBean {

    private static final long serialVersionUID = 8423208544833295093L;

    // 分类id
    private String class_cate_id;
    // 分类名称
    private String class_cate_name;
    // 类型id
    private String class_type_id;
    // 类型名称
    private String class_type_name;
    // 排序类型id
    private String class_sort_id;
    // 排序类型名称
    private String class_sort_name;

    /**
     * Ids are text; compare them with equals, and keep each id in step with its name when changing
     * one.
     */
    public String getClass_cate_id() {
        return class_cate_id;
    }
    public void setClass_cate_id(String class_cate_id) {
        this.class_cate_id = class_cate_id;
    }
    public String getClass_cate_name() {
        return class_cate_name;
    }
    public void setClass_cate_name(String class_cate_name) {
        this.class_cate_name = class_cate_name;
    }
    public String getClass_type_id() {
        return class_type_id;
    }
    public void setClass_type_id(String class_type_id) {
        this.class_type_id = class_type_id;
    }
    public String getClass_type_name() {
        return class_type_name;
    }
    public void setClass_type_name(String class_type_name) {
        this.class_type_name = class_type_name;
    }
    /**
     * Sort id and sort name are set separately; updating one leaves the other as it was.
     */
    public String getClass_sort_id() {
        return class_sort_id;
    }
    public void setClass_sort_id(String class_sort_id) {
        this.class_sort_id = class_sort_id;
    }
    public String getClass_sort_name() {
        return class_sort_name;
    }
    public void setClass_sort_name(String class_sort_name) {
        this.class_sort_name = class_sort_name;
    }

}
