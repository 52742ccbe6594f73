/*
 * Response bean holding one CircleGoodsData under data, read and written through its getter and
 * setter.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class CircleGoodsInfo extends BaseSerializableBean {

	private CircleGoodsData data;

	public CircleGoodsData getData() {
		return data;
	}

	public void setData(CircleGoodsData data) {
		this.data = data;
	}

}
