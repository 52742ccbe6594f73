/*
 * Names one tool a course needs and its quantity, in the same shape as MaterialBean.
 */
package com.selbemex.crafter.course.bean.ClassDetailInfo;

/**
 * 课程所需工具
 */
public class ToolsBean {

    private String name;
    private String num;

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }
}
