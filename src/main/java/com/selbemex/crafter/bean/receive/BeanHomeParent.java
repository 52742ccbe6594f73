/*
 * Wraps one BeanHomeData in data, on top of what BaseSerializableBean carries; getData returns
 * null until setData runs.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class BeanHomeParent extends BaseSerializableBean{
	BeanHomeData data;

	public BeanHomeData getData() {
		return data;
	}

	public void setData(BeanHomeData data) {
		this.data = data;
	}
	
}
