/*
 * Holds one hot option of a market tab: its hot type, name, picture, special id and template. Each
 * is a private String with its own getter and setter.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketTabItemOption extends BaseSerializableBean {
	private String hot_type;
	private String name;
	private String pic;
	private String special_id;
	/**
	 * template is set and read only through its own accessors, and nothing else in the class uses
	 * it.
	 */
	private String template;

	public void setName(String name) {
		this.name = name;
	}

	public void setHot_type(String hot_type) {
		this.hot_type = hot_type;
	}

	public void setSpecial_id(String special_id) {
		this.special_id = special_id;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getName() {
		return name;
	}

	public String getHot_type() {
		return hot_type;
	}

	public String getSpecial_id() {
		return special_id;
	}

	public String getPic() {
		return pic;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTemplate() {
		return template;
	}
}
