/*
 * Wraps one MarketTopicAInfo in its data field; getData returns null until setData is called.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketTopicABean extends BaseSerializableBean {
	private MarketTopicAInfo data;

	public MarketTopicAInfo getData() {
		return data;
	}

	public void setData(MarketTopicAInfo data) {
		this.data = data;
	}
}
