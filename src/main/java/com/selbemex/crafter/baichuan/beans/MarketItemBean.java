/*
 * Wraps a list of MarketItemInfo goods in its data field.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class MarketItemBean extends BaseSerializableBean {
	private ArrayList<MarketItemInfo> data;

	public ArrayList<MarketItemInfo> getData() {
		return data;
	}

	public void setData(ArrayList<MarketItemInfo> data) {
		this.data = data;
	}

	/**
	 * The list prints through its own toString, so a null list shows as data=null.
	 */
	@Override
	public String toString() {
		return "MarketItemBean{" +
				"data=" + data +
				'}';
	}
}
