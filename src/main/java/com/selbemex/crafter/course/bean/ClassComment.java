/*
 * Wraps the comment list for a video course. With no setter, data stays null unless it is filled
 * when the bean is populated.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;
import java.util.List;

/**
 * 视频课评论列表
 */
public class ClassComment extends BaseSerializableBean {

    private List<CommentBean> data;

    public List<CommentBean> getData() {
        return data;
    }
}
