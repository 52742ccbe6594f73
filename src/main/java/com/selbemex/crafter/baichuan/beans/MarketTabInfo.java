/*
 * Groups the sections of a market tab into four lists: best goods, hot options, topic entries, and
 * plain Strings for topicBest. Each setter stores the list it is given, and each getter returns
 * that same reference without copying it.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class MarketTabInfo extends BaseSerializableBean {
	private ArrayList<MarketItemInfo> best;
	private ArrayList<MarketTabItemOption> hot;
	/**
	 * Unlike the other three lists, this one holds Strings, not beans.
	 */
	private ArrayList<String> topicBest;
	private ArrayList<MarketTabItemTopic> topic;

	public ArrayList<MarketItemInfo> getBest() {
		return best;
	}

	public void setBest(ArrayList<MarketItemInfo> best) {
		this.best = best;
	}

	public ArrayList<MarketTabItemOption> getHot() {
		return hot;
	}

	public void setHot(ArrayList<MarketTabItemOption> hot) {
		this.hot = hot;
	}

	public ArrayList<String> getTopicBest() {
		return topicBest;
	}

	public void setTopicBest(ArrayList<String> topicBest) {
		this.topicBest = topicBest;
	}

	public ArrayList<MarketTabItemTopic> getTopic() {
		return topic;
	}

	public void setTopic(ArrayList<MarketTabItemTopic> topic) {
		this.topic = topic;
	}
}
