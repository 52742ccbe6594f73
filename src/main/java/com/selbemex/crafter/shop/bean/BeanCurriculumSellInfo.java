/*
 * Serializable holder for one course on the seller side. It keeps group ids, a dissolution flag,
 * the course id, name, price, thumbnail and type, and the number of orders in each of three
 * states. Every value is stored as a string and is null until its setter runs.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

/**
 * 文件名：BeanCurriculumSellInfo <br>
 * 描述：课程订单卖家信息<br>
 */
public class BeanCurriculumSellInfo implements Serializable {
	/**
	 * Fixed so that Java serialization keeps accepting stored or passed instances after compatible
	 * edits to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String group_id;// 课程班groupId
	private String class_hx_gid;//课程班环信id
	/**
	 * Kept as a string rather than a boolean, like every field here.
	 */
	private String is_dissolution;// 课程班是否已经解散
	private String id;// 课程id
	private String subject;// 课程名称
	private String price;// 课程价格
	private String host_pic;// 课程缩略图路径
	/**
	 * These three counts are strings, so any sum or comparison needs parsing first.
	 */
	private String daifukuan_count;// 待付款
	private String daifahuo_count;// 待发货
	private String yifahuo_count;// 已发货
	private String type;// 课程类型

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getClass_hx_gid() {
		return class_hx_gid;
	}

	public void setClass_hx_gid(String class_hx_gid) {
		this.class_hx_gid = class_hx_gid;
	}

	public String getIs_dissolution() {
		return is_dissolution;
	}

	public void setIs_dissolution(String is_dissolution) {
		this.is_dissolution = is_dissolution;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}

	public String getDaifukuan_count() {
		return daifukuan_count;
	}

	public void setDaifukuan_count(String daifukuan_count) {
		this.daifukuan_count = daifukuan_count;
	}

	public String getDaifahuo_count() {
		return daifahuo_count;
	}

	public void setDaifahuo_count(String daifahuo_count) {
		this.daifahuo_count = daifahuo_count;
	}

	public String getYifahuo_count() {
		return yifahuo_count;
	}

	public void setYifahuo_count(String yifahuo_count) {
		this.yifahuo_count = yifahuo_count;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
