/*
 * Wraps one WorkCommentItem under data, read and replaced through a getter and setter.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class WorkCommentBean extends BaseSerializableBean {

    private WorkCommentItem data;

    public WorkCommentItem getData() {
        return data;
    }

    public void setData(WorkCommentItem data) {
        this.data = data;
    }

}
