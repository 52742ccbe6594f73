/*
 * Wraps a list of course list items in one data field, which is null until setData is called. It
 * also carries a status constant for the full list.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanCurriculumListData extends BaseSerializableBean {
    public static final int STATUS_CURRICULUM_LIST_ALL = -202;//课程列表,所有课程
    private List<BeanCurriculumListItem> data;

    public List<BeanCurriculumListItem> getData() {
        return data;
    }

    public void setData(List<BeanCurriculumListItem> data) {
        this.data = data;
    }
}
