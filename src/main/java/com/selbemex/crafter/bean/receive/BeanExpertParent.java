/*
 * Wraps the list of craftsperson cards for the personal homepage tab under a data field.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 *Description: 个人主页-工匠tab
 */
public class BeanExpertParent extends BaseSerializableBean {
	List<BeanExpert> data;
	public List<BeanExpert> getData() {
		return data;
	}

	public void setData(List<BeanExpert> data) {
		this.data = data;
	}
}
