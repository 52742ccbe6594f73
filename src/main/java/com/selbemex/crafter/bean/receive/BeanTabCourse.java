/*
 * Wraps one ArrayList of BeanTabCourseInfo items in data; the getter and setter pass the list by
 * reference, and toString prints it through the list's own toString.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class BeanTabCourse extends BaseSerializableBean {

	private static final long serialVersionUID = -1065399145545949710L;
	private ArrayList<BeanTabCourseInfo> data;
	public ArrayList<BeanTabCourseInfo> getData() {
		return data;
	}
	public void setData(ArrayList<BeanTabCourseInfo> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "BeanTabCourse [data=" + data + "]";
	}

}
