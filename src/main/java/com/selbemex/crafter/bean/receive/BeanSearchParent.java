package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Wraps one BeanSearchResult in data; getData returns null until setData is called.
 */
public class BeanSearchParent extends BaseSerializableBean{
	BeanSearchResult data;

	public BeanSearchResult getData() {
		return data;
	}

	public void setData(BeanSearchResult data) {
		this.data = data;
	}
}
