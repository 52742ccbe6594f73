/*
 * Describes one discussion item: fields such as id, author, content and reply target, plus two int
 * states for sending and deleting and a datatype number. The setters store whatever they get.
 * Moving delete_status or send_status between the listed constants, such as from running to
 * success or fail, is up to the caller, and no method enforces an order.
 */
package com.selbemex.crafter.curriculum.bean;

import java.io.Serializable;

public class BeanCurriculumDetailBreifDiscussItem implements Serializable{

	/**
	 * Any int is accepted, with no range check.
	 */
	private int datatype;
	
	public static final int delete_status_fail = 0;
	public static final int delete_status_running = 1;
	public static final int delete_status_success = 2;
	/**
	 * Starts at delete_status_fail, which is 0 and the same as an int's default, so a new item
	 * reads as fail whether or not the initializer runs.
	 */
	private int delete_status = delete_status_fail;
	
	public int getDatatype() {
		return datatype;
	}

	public static final int send_status_success = 0;
	public static final int send_status_running = 1;
	public static final int send_status_fail = 2;
	/**
	 * Starts at send_status_success, also 0. Success is 2 for delete but 0 for send, so the two
	 * status fields can't be compared against each other's constants.
	 */
	private int send_status = send_status_success;

	public int getDelete_status() {
		return delete_status;
	}

	public void setDelete_status(int delete_status) {
		this.delete_status = delete_status;
	}

	public void setDatatype(int datatype) {
		this.datatype = datatype;
	}

	public int getSend_status() {
		return send_status;
	}

	public void setSend_status(int send_status) {
		this.send_status = send_status;
	}

	/**
	 * ID
	 */
	private String id;
	/**
	 * 课程ID
	 */
	private String class_id;
	/**
	 * 用户id
	 */
	private String uid;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 添加时间
	 */
	private String add_time;
	/**
	 * 用户名
	 */
	private String uname;
	/**
	 * 用户头像
	 */
	private String face_pic;
	/**
	 * 被回复人名字
	 */
	private String to_uname;
	/**
	 * 被回复人id
	 */
	private String to_uid;
	/**
	 * 是否是达人
	 */
	private String is_daren;

	/**
	 * 有删除权限时的取值
	 */
	public static final String permission_delete = "1";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClass_id() {
		return class_id;
	}

	public void setClass_id(String class_id) {
		this.class_id = class_id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getFace_pic() {
		return face_pic;
	}

	public void setFace_pic(String face_pic) {
		this.face_pic = face_pic;
	}

	public String getTo_uname() {
		return to_uname;
	}

	public void setTo_uname(String to_uname) {
		this.to_uname = to_uname;
	}

	public String getTo_uid() {
		return to_uid;
	}

	public void setTo_uid(String to_uid) {
		this.to_uid = to_uid;
	}

	public String getIs_daren() {
		return is_daren;
	}

	public void setIs_daren(String is_daren) {
		this.is_daren = is_daren;
	}

	/**
	 * Consecutive values 0 to 3, so they can index a four-entry array directly.
	 */
	public static final int viewtype_bg1 = 0;
	public static final int viewtype_bg2 = 1;
	public static final int viewtype_bg3 = 2;
	public static final int viewtype_bg4 = 3;
}
