/*
 * Wraps one BeanMessageCount in data; nothing checks that it was set, so getData can return null.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanMessageCountParent extends BaseSerializableBean{
	BeanMessageCount data;

	public BeanMessageCount getData() {
		return data;
	}

	public void setData(BeanMessageCount data) {
		this.data = data;
	}
}
