/*
 * Holds one tag as an id string and a name string, with getters, setters and a toString.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/*
 * 标签 详细 Bean
 */
public class BeanTagsInfo extends BaseSerializableBean {
	private String tag_id;
	private String tag_name;

	public void setTag_id(String tag_id) {
		this.tag_id = tag_id;
	}

	public void setTag_name(String tag_name) {
		this.tag_name = tag_name;
	}

	public String getTag_id() {
		return tag_id;
	}

	public String getTag_name() {
		return tag_name;
	}

	/**
	 * Prints both fields in quotes, so a field that was never set shows as the text null inside
	 * the quotes.
	 */
	@Override
	public String toString() {
		return "BeanTagsInfo{" +
				"tag_id='" + tag_id + '\'' +
				", tag_name='" + tag_name + '\'' +
				'}';
	}
}
