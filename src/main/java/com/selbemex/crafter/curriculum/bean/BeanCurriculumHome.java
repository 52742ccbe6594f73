/*
 * Wraps the course home payload of slides and categories in a single data field, which is null
 * until setData is called.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumHome extends BaseSerializableBean{

    private static final long serialVersionUID = 2932340138621926689L;

    private BeanCurriculumHomeInfo data;

    public BeanCurriculumHomeInfo getData() {
        return data;
    }

    public void setData(BeanCurriculumHomeInfo data) {
        this.data = data;
    }

}
