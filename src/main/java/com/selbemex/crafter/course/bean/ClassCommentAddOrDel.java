/*
 * Carries the single comment returned after posting or deleting. data has only a getter and is
 * null unless populated.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.CommentBean;

/**
 * 发表/删除评论结果
 */
public class ClassCommentAddOrDel extends BaseSerializableBean {

    private CommentBean data;

    public CommentBean getData() {
        return data;
    }
}
