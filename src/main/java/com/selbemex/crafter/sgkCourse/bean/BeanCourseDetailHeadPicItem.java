package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——banner
 */
public class BeanCourseDetailHeadPicItem extends BaseSerializableBean {

}
