/*
 * Pairs a public phone string with a private UserInfoBeanData payload. Only the payload has
 * accessors.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanBindPhone extends BaseSerializableBean {

	/**
	 * Public with no accessors, so code reads and writes it directly.
	 */
	public String phone;

	private UserInfoBeanData data ;

	public UserInfoBeanData getData() {
		return data;
	}

	public void setData(UserInfoBeanData data) {
		this.data = data;
	}
}
