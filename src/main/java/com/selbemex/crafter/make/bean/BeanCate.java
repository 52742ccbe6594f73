package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Title: BeanCate<br>
 * Description: 课程类型
 */
public class BeanCate extends BaseSerializableBean {
}
