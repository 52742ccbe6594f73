/*
 * Pairs a total with one list of WorkCommentItem. count is a string set apart from list, and
 * nothing keeps it equal to list.size(), e.g. ten items against a count of "42".
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 作业的评论：总数和评论列表
 */
public class WorkCommentData extends BaseSerializableBean {
    private String count;
    private List<WorkCommentItem> list;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<WorkCommentItem> getList() {
        return list;
    }

    public void setList(List<WorkCommentItem> list) {
        this.list = list;
    }
}
