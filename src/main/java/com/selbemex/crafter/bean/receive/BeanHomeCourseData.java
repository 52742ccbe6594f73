/*
 * Wraps the home page course data object under a single data field, with a fixed serialVersionUID
 * for Java serialization.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页课程列表Bean类
 * 
 */
public class BeanHomeCourseData extends BaseSerializableBean{

	private static final long serialVersionUID = 24157913019738749L;

	private BeanHomeCourseInfo data;

	public BeanHomeCourseInfo getData() {
		return data;
	}

	public void setData(BeanHomeCourseInfo data) {
		this.data = data;
	}

}
