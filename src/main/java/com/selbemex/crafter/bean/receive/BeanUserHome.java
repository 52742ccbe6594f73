/*
 * Wraps one BeanUserHomeData in a package-private data field with a getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanUserHome extends BaseSerializableBean {
	BeanUserHomeData data;

	public BeanUserHomeData getData() {
		return data;
	}

	public void setData(BeanUserHomeData data) {
		this.data = data;
	}
}
