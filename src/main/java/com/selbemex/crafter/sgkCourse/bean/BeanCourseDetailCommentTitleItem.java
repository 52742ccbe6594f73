package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——评论标题
 */
public class BeanCourseDetailCommentTitleItem extends BaseSerializableBean {

}
