/*
 * Groups three search result lists (users, courses and circles), each set independently through
 * its own setter.
 */
package com.selbemex.crafter.bean.receive;

import java.util.List;

public class BeanSearchResult {
	/**
	 * All three start null and are filled separately. If only setUser_data is called, course_data
	 * and circle_data stay null, so each list needs its own null check before use.
	 */
	private List<BeanSearchUser> user_data = null;
	private List<BeanSearchCourse> course_data = null;
	private List<BeanSearchZone> circle_data = null;
	
	public List<BeanSearchUser> getUser_data() {
		return user_data;
	}
	public void setUser_data(List<BeanSearchUser> user_data) {
		this.user_data = user_data;
	}
	public List<BeanSearchCourse> getCourse_data() {
		return course_data;
	}
	public void setCourse_data(List<BeanSearchCourse> course_data) {
		this.course_data = course_data;
	}
	public List<BeanSearchZone> getCircle_data() {
		return circle_data;
	}
	public void setCircle_data(List<BeanSearchZone> circle_data) {
		this.circle_data = circle_data;
	}
}
