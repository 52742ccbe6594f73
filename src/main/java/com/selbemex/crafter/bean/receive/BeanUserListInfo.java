/*
 * Wraps a List of BeanUserSimple in data, passed by reference, and defines two distinct negative
 * int status constants.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanUserListInfo extends BaseSerializableBean {
	private static final long serialVersionUID = 1L;
	/**
	 * 粉丝列表全部
	 */
	public final static int STATUS_FANS_LIST_ALL = -110502;
	/**
	 * 关注列表全部
	 */
	public final static int STATUS_FOLLOW_LIST_ALL = -110602;
	/**
	 * Declared as List, so any List implementation can be set.
	 */
	private List<BeanUserSimple> data;

	public List<BeanUserSimple> getData() {
		return data;
	}

	public void setData(List<BeanUserSimple> data) {
		this.data = data;
	}
}
