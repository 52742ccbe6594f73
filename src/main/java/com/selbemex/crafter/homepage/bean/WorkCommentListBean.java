/*
 * Wraps a WorkCommentData payload behind a getter and setter; data stays null until set.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class WorkCommentListBean extends BaseSerializableBean {

    private WorkCommentData data;

    public WorkCommentData getData() {
        return data;
    }

    public void setData(WorkCommentData data) {
        this.data = data;
    }

}
