package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——头布局
 */
public class BeanCourseDetailHeadItem extends BaseSerializableBean {

}
