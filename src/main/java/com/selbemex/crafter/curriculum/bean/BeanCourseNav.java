/*
 * Stores one course navigation entry as id and name strings for a second-level category, a course
 * category, a time and a sort option, plus a group id. The accessors only hold values, so an id
 * and its name are set separately and nothing keeps them in step.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanCourseNav extends BaseSerializableBean {
	
	

	/**
	 * A fixed UID keeps stored instances readable across compatible field changes.
	 */
	private static final long serialVersionUID = 8423208544833295093L;
	
	/**
	 * Ids are Strings, so compare them with equals; they keep leading zeros. With no annotations,
	 * JSON keys must match these snake_case names, and a missing key leaves null.
	 */
	private String second_cate_id;
	private String second_cate_name;
	private String course_group_id;
	private String course_cate_id;
	private String course_cate_name;
	private String course_time_id;
	private String course_time_name;
	private String course_sort_id;
	private String course_sort_name;

	public String getSecond_cate_id() {
		return second_cate_id;
	}

	public void setSecond_cate_id(String second_cate_id) {
		this.second_cate_id = second_cate_id;
	}

	public String getSecond_cate_name() {
		return second_cate_name;
	}

	public void setSecond_cate_name(String second_cate_name) {
		this.second_cate_name = second_cate_name;
	}

	public String getCourse_group_id() {
		return course_group_id;
	}

	public void setCourse_group_id(String course_group_id) {
		this.course_group_id = course_group_id;
	}

	public String getCourse_cate_id() {
		return course_cate_id;
	}

	public void setCourse_cate_id(String course_cate_id) {
		this.course_cate_id = course_cate_id;
	}

	public String getCourse_cate_name() {
		return course_cate_name;
	}

	public void setCourse_cate_name(String course_cate_name) {
		this.course_cate_name = course_cate_name;
	}

	public String getCourse_time_id() {
		return course_time_id;
	}

	public void setCourse_time_id(String course_time_id) {
		this.course_time_id = course_time_id;
	}

	public String getCourse_time_name() {
		return course_time_name;
	}

	public void setCourse_time_name(String course_time_name) {
		this.course_time_name = course_time_name;
	}

	public String getCourse_sort_id() {
		return course_sort_id;
	}

	public void setCourse_sort_id(String course_sort_id) {
		this.course_sort_id = course_sort_id;
	}

	public String getCourse_sort_name() {
		return course_sort_name;
	}

	public void setCourse_sort_name(String course_sort_name) {
		this.course_sort_name = course_sort_name;
	}
}
