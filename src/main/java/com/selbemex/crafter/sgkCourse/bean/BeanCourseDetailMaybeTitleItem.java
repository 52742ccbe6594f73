package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——定制title
 */
public class BeanCourseDetailMaybeTitleItem extends BaseSerializableBean {

}
