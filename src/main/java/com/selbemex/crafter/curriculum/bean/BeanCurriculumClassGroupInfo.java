/*
 * Wraps the class-group payload in a single data field, which stays null until setData is called.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCurriculumClassGroupInfo extends BaseSerializableBean {
    private BeanCurriculumClassGroupInfoData data;

    public BeanCurriculumClassGroupInfoData getData() {
        return data;
    }

    public void setData(BeanCurriculumClassGroupInfoData data) {
        this.data = data;
    }
}
