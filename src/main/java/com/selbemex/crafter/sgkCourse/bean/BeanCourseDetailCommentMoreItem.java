package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——查看更多评论
 */
public class BeanCourseDetailCommentMoreItem extends BaseSerializableBean {

}
