/*
 * Describes one topic entry of a market tab with eight private String fields, from subject and pic
 * to last_id and mob_h5_url. Each field has a getter and setter that store and return the value
 * unchanged, and no method combines or checks fields.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketTabItemTopic extends BaseSerializableBean {
	private String subject;
	/**
	 * pic and host_pic are separate fields, so setting one does not touch the other.
	 */
	private String pic;
	private String topic_name;
	private String topic_id;
	private String template;
	private String host_pic;
	/**
	 * last_id is only stored and returned here, and no method in this class reads it.
	 */
	private String last_id;
	private String mob_h5_url;


	public String getMob_h5_url() {
		return mob_h5_url;
	}

	public void setMob_h5_url(String mob_h5_url) {
		this.mob_h5_url = mob_h5_url;
	}

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	public void setTopic_name(String topic_name) {
		this.topic_name = topic_name;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}

	public String getTopic_name() {
		return topic_name;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public String getTemplate() {
		return template;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSubject() {
		return subject;
	}

	public String getPic() {
		return pic;
	}
}
