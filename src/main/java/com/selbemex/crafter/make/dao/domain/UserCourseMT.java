/*
 * Material or tool entry a user filled in for one course, tying course_id and category_id to the
 * item's mt_id, name and mt_number. The full constructor sets everything at once, and every field
 * can still be changed through its setter.
 */
package com.selbemex.crafter.make.dao.domain;

/**
 * 用户教程填写的材料/工具
 */
public class UserCourseMT {

    private String course_id;
    private String category_id;
    private String mt_id;
    private String mt_name;
    /**
     * The quantity is kept as a string, so it is stored without parsing.
     */
    private String mt_number;
    /**
     * The no-argument constructor leaves every field null for setters to fill.
     */
    public UserCourseMT() {
    }

    public UserCourseMT(String course_id, String category_id, String mt_id, String mt_name, String mt_number) {
        this.course_id = course_id;
        this.category_id = category_id;
        this.mt_id = mt_id;
        this.mt_name = mt_name;
        this.mt_number = mt_number;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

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

    public String getMt_number() {
        return mt_number;
    }

    public void setMt_number(String mt_number) {
        this.mt_number = mt_number;
    }
}
