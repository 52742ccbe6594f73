/*
 * Holds the extra course results as a List of BeanSearchCourse under data, which is null until
 * setData is called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @Name: BeanSearchMoreCourse
 * @Description:更多课程的实体
 */
public class BeanSearchMoreCourse extends BaseSerializableBean {
	List<BeanSearchCourse> data;

	public List<BeanSearchCourse> getData() {
		return data;
	}

	public void setData(List<BeanSearchCourse> data) {
		this.data = data;
	}
}
