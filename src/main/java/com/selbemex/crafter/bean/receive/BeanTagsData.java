/*
 * Holds an app code string and a list of BeanTagsInfo tags, each behind a plain setter and getter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

/*
 * 贴吧标签 所有内容 Bean
 */
public class BeanTagsData extends BaseSerializableBean {
	private String app_code;
	/**
	 * Typed as ArrayList, so the setter accepts only that class and not any other List.
	 */
	private ArrayList<BeanTagsInfo> topicTagList;

	public void setApp_code(String app_code) {
		this.app_code = app_code;
	}

	public void setTopicTagList(ArrayList<BeanTagsInfo> topicTagList) {
		this.topicTagList = topicTagList;
	}

	public String getApp_code() {
		return app_code;
	}

	public ArrayList<BeanTagsInfo> getTopicTagList() {
		return topicTagList;
	}
}
