package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——课程tips
 */
public class BeanCourseDetailTipsItem extends BaseSerializableBean {

}
