/*
 * Plain holder for a name and a num, both Strings that are set and read through accessors with no
 * validation.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：教程用到的材料/工具
 */
public class BeanCourseDetailTools extends BaseSerializableBean {

    private String name;
    /**
     * num is a String, not a number, and nothing here parses it, so callers must convert it before
     * any arithmetic.
     */
    private String num;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
