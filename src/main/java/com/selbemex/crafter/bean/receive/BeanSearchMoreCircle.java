/*
 * Holds the extra circle results as a List of BeanSearchZone under data, which is null until
 * setData is called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @Name: BeanSearchMoreCircle
 * @Description:更多圈子的实体
 */
public class BeanSearchMoreCircle extends BaseSerializableBean {
	List<BeanSearchZone> data;

	public List<BeanSearchZone> getData() {
		return data;
	}

	public void setData(List<BeanSearchZone> data) {
		this.data = data;
	}
}
