package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——老师信息
 */
public class BeanCourseDetailPersonItem extends BaseSerializableBean {

}
