/*
 * Wraps one BeanUserCourseData in data and defines a negative status code constant.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanUserCourse extends BaseSerializableBean {
	/**
	 * Set to 1, the same id that BeanUserCourseDelete and BeanUserCourseItem use.
	 */
	private static final long serialVersionUID = 1L;
	/*
	 * 点赞操作时 的一种列表不刷新的状态
	 */
	public static final int STATUS_LIST_ALL = -110603;
	
	private BeanUserCourseData data;

	public BeanUserCourseData getData() {
		return data;
	}

	public void setData(BeanUserCourseData data) {
		this.data = data;
	}
	
}
