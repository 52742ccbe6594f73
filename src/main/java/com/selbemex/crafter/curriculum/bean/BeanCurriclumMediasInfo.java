/*
 * Wraps a list of BeanCurriclumMediasInfoData under data, plus a public status constant that
 * callers compare against.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanCurriclumMediasInfo extends BaseSerializableBean {

	private static final long serialVersionUID = 1L;

	public static final int STATUS_NULL = -300002;

	private List<BeanCurriclumMediasInfoData> data;

	public List<BeanCurriclumMediasInfoData> getData() {
		return data;
	}

	public void setData(List<BeanCurriclumMediasInfoData> data) {
		this.data = data;
	}
}
