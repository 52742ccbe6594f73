/*
 * Holds a topic's name, description and host picture with its goods as MarketTopicBItemInfo
 * entries. It has the same shape as MarketTopicAInfo but no share URL.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class MarketTopicBItemBean extends BaseSerializableBean {
	private String topic_name;
	private String topic_des;
	private String host_pic;
	/**
	 * goods is null until setGoods runs, and getGoods returns the list it was given.
	 */
	private List<MarketTopicBItemInfo> goods;

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public void setTopic_des(String topic_des) {
		this.topic_des = topic_des;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public String getTopic_des() {
		return topic_des;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public List<MarketTopicBItemInfo> getGoods() {
		return goods;
	}

	public void setGoods(List<MarketTopicBItemInfo> goods) {
		this.goods = goods;
	}
}
