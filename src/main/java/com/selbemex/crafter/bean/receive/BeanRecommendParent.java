/*
 * Holds a List of BeanRecommend under data; it stays null until setData is called, so callers
 * check first.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanRecommendParent extends BaseSerializableBean{
	List<BeanRecommend> data;

	public List<BeanRecommend> getData() {
		return data;
	}

	public void setData(List<BeanRecommend> data) {
		this.data = data;
	}
}
