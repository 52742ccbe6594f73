package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——会员作品
 */
public class BeanCourseDetailOpusItme extends BaseSerializableBean {

}
