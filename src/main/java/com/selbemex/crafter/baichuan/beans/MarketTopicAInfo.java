/*
 * Holds one topic's header (its name, description, host picture and share URL) together with the
 * list of MarketItemInfo goods shown under it.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class MarketTopicAInfo extends BaseSerializableBean {
	private String topic_name;
	private String topic_des;
	private String host_pic;
	private String share_url;
	/**
	 * setGoods keeps the list it is given, and getGoods returns that same reference, so changes to
	 * the list show in both places.
	 */
	private List<MarketItemInfo> goods;
	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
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

	public List<MarketItemInfo> getGoods() {
		return goods;
	}

	public void setGoods(List<MarketItemInfo> goods) {
		this.goods = goods;
	}
}
