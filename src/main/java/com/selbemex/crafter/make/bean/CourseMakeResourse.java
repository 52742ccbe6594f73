/*
 * Carries a list of CourseCate categories in data.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.make.dao.domain.CourseCate;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: CourseMakeResourse bean<br>
 * Description: 课程制作原始数据类别
 */
public class CourseMakeResourse extends BaseSerializableBean{

    /**
     * Starts as an empty ArrayList, so getData is non-null by default, though setData accepts
     * null.
     */
    private List<CourseCate> data = new ArrayList<>();

    public List<CourseCate> getData() {
        return data;
    }

    public void setData(List<CourseCate> data) {
        this.data = data;
    }
}
