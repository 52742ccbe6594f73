/*
 * Holds a List of BeanMarket under data; getData returns the exact reference passed to setData, or
 * null before that.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanMarketParent  extends BaseSerializableBean{
	List<BeanMarket> data;

	public List<BeanMarket> getData() {
		return data;
	}

	public void setData(List<BeanMarket> data) {
		this.data = data;
	}
	
}
