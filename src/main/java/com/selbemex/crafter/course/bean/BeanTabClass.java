/*
 * Holds the course home page top-tab data as an ArrayList of ClassTabItem under data. The
 * remaining shared fields come from BaseSerializableBean.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

/**
 * 
 * @ClassName: BeanTabClass
 * @Description: TODO(新版课程首页顶tab数据)
 */
public class BeanTabClass extends BaseSerializableBean {
	private ArrayList<ClassTabItem> data;

	public ArrayList<ClassTabItem> getData() {
		return data;
	}

	public void setData(ArrayList<ClassTabItem> data) {
		this.data = data;
	}
}
