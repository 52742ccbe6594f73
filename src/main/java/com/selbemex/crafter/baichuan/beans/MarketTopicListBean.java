/*
 * Wraps a list of MarketTabItemTopic entries in its data field, which is stored and returned as
 * the same ArrayList reference.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class MarketTopicListBean extends BaseSerializableBean {
	private ArrayList<MarketTabItemTopic> data;

	public ArrayList<MarketTabItemTopic> getData() {
		return data;
	}

	public void setData(ArrayList<MarketTabItemTopic> data) {
		this.data = data;
	}
}
