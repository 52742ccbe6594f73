/*
 * Wraps the list of topic entries under a data field as an ArrayList, and declares a fixed
 * serialVersionUID for Java serialization.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

/**
 * 专题列表Bean类
 * 
 */
public class BeanEvent extends BaseSerializableBean{
	private static final long serialVersionUID = 1907716777140221581L;
	private ArrayList<BeanEventItem> data;

	public ArrayList<BeanEventItem> getData() {
		return data;
	}

	public void setData(ArrayList<BeanEventItem> data) {
		this.data = data;
	}


}
