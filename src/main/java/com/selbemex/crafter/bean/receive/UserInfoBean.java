/*
 * Wraps one UserInfoBeanData in data behind a getter and setter, with a fixed serialization id of
 * 1.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class UserInfoBean extends BaseSerializableBean {
	private static final long serialVersionUID = 1L;
	private UserInfoBeanData data;

	public UserInfoBeanData getData() {
		return data;
	}

	public void setData(UserInfoBeanData data) {
		this.data = data;
	}
}
