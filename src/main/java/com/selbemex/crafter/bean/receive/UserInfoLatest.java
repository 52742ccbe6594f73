/*
 * Wraps a single UserInfoLatestData in the data field on top of BaseSerializableBean; data stays
 * null until setData is called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class UserInfoLatest extends BaseSerializableBean {
	private UserInfoLatestData data;

	public UserInfoLatestData getData() {
		return data;
	}

	public void setData(UserInfoLatestData data) {
		this.data = data;
	}

}
