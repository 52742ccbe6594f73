/*
 * Holds one page of course list entries together with a lastid string.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 教学视频课程列表Bean
 */
public class BeanCourseList extends BaseSerializableBean{
	/**
	 * Stored and returned unchanged, since this class never compares or parses it.
	 */
	String lastid;
	List<BeanCourseListDetail> list;
	
	public String getLastid() {
		return lastid;
	}
	public void setLastid(String lastid) {
		this.lastid = lastid;
	}
	public List<BeanCourseListDetail> getList() {
		return list;
	}
	public void setList(List<BeanCourseListDetail> list) {
		this.list = list;
	}
	
}
