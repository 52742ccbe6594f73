/*
 * Wraps the contents of one market tab, a MarketTabInfo, in its data field.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketTabBean extends BaseSerializableBean {
	private MarketTabInfo data;

	public MarketTabInfo getData() {
		return data;
	}

	public void setData(MarketTabInfo data) {
		this.data = data;
	}
}
