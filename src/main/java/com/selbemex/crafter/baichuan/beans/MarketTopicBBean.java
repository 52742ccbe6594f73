/*
 * Wraps one MarketTopicBItemBean in its data field; getData returns null until setData is called.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketTopicBBean extends BaseSerializableBean {
	private MarketTopicBItemBean data;

	public MarketTopicBItemBean getData() {
		return data;
	}

	public void setData(MarketTopicBItemBean data) {
		this.data = data;
	}
}
