/*
 * Holds the extra user results as a List of BeanSearchUser under data; getData returns null before
 * setData runs.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @Name: BeanSearchMoreUser
 * @Description:更多的用户
 */
public class BeanSearchMoreUser extends BaseSerializableBean {
	List<BeanSearchUser> data;

	public List<BeanSearchUser> getData() {
		return data;
	}

	public void setData(List<BeanSearchUser> data) {
		this.data = data;
	}
}
