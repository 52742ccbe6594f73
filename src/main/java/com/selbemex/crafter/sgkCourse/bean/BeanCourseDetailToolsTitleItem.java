package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——工具标题
 */
public class BeanCourseDetailToolsTitleItem extends BaseSerializableBean {

}
