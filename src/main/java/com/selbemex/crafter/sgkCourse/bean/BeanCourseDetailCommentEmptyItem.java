package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——评论为空
 */
public class BeanCourseDetailCommentEmptyItem extends BaseSerializableBean {

}
