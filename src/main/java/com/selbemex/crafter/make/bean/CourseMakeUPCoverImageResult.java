/*
 * Wraps a single CourseMakeUPImageResultItem in data, null until set; the list form is
 * CourseMakeUPImageResult.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class CourseMakeUPCoverImageResult extends BaseSerializableBean {
	private CourseMakeUPImageResultItem data;

	public CourseMakeUPImageResultItem getData() {
		return data;
	}

	public void setData(CourseMakeUPImageResultItem data) {
		this.data = data;
	}
	
}
