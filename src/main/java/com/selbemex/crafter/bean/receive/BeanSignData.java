/*
 * Wraps one BeanSignInInfo in data; it stays null until setData is called, so callers check it
 * before reading fields.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 签到成功或者未登录时返回
 */
public class BeanSignData extends BaseSerializableBean {
	private BeanSignInInfo data;

	public BeanSignInInfo getData() {
		return data;
	}

	public void setData(BeanSignInInfo data) {
		this.data = data;
	}
}
