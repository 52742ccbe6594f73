/*
 * Serializable wrapper that holds one SgqUserCateInfo in data, read and replaced through its
 * getter and setter.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 用户分区数据实体
 */
public class SgqUserCateBean extends BaseSerializableBean {

	private static final long serialVersionUID = -4482275643213384322L;
	private SgqUserCateInfo data;

	public SgqUserCateInfo getData() {
		return data;
	}

	public void setData(SgqUserCateInfo data) {
		this.data = data;
	}
}
