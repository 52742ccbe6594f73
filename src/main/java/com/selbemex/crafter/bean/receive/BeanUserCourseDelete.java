/*
 * Wraps one BeanUserCourseDeleteData in data with a plain getter and setter and a fixed
 * serialization id.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanUserCourseDelete extends BaseSerializableBean {
	private static final long serialVersionUID = 1L;
	private BeanUserCourseDeleteData data;

	public BeanUserCourseDeleteData getData() {
		return data;
	}

	public void setData(BeanUserCourseDeleteData data) {
		this.data = data;
	}
}
