/*
 * Wraps a single BeanTagsData object in data behind a plain getter and setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/*
 * 贴吧标签 最外层 Bean
 */
public class BeanTags extends BaseSerializableBean {

	private BeanTagsData data;

	public BeanTagsData getData() {
		return data;
	}

	public void setData(BeanTagsData data) {
		this.data = data;
	}
}
