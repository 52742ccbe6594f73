/*
 * Response envelope whose data is a list of live courses; data stays null until set, so check it
 * before iterating.
 */
package com.selbemex.crafter.live.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class ResultListData extends BaseSerializableBean {
    private  ArrayList<LiveCourseBean> data;

    public ArrayList<LiveCourseBean> getData() {
        return data;
    }

    public void setData(ArrayList<LiveCourseBean> data) {
        this.data = data;
    }
}
