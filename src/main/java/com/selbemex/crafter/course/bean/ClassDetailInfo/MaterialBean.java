/*
 * Names one material a course needs and its quantity, both read-only strings.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 课程所需材料
 */
public class MaterialBean {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
