/*
 * Holds a List of BeanRankCourseList under data; getData returns null until setData supplies a
 * list.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanRankCourseListParent extends BaseSerializableBean {
	List<BeanRankCourseList> data;

	public List<BeanRankCourseList> getData() {
		return data;
	}

	public void setData(List<BeanRankCourseList> data) {
		this.data = data;
	}
}
