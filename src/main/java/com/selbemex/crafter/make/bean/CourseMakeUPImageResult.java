/*
 * Wraps a list of CourseMakeUPImageResultItem entries in data, which stays null until set, unlike
 * the single-item cover result.
 */
package com.selbemex.crafter.make.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class CourseMakeUPImageResult extends BaseSerializableBean {
	private List<CourseMakeUPImageResultItem> data;

	public List<CourseMakeUPImageResultItem> getData() {
		return data;
	}

	public void setData(List<CourseMakeUPImageResultItem> data) {
		this.data = data;
	}
	
	
	
}
