package com.selbemex.crafter.sgkCourse.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 课程详情——材料标题
 */
public class BeanCourseDetailMaterialsTitleItem extends BaseSerializableBean {

}
