/*
 * Plain holder for a general server reply: a success flag, a message, and optional ids and file
 * paths, each with its own getter and setter. It extends nothing and implements no interface,
 * unlike the serializable beans beside it.
 */
package com.selbemex.crafter.shop.bean;

public class CommonResp  {
	private String _id;

	/**
	 * Primitive boolean, so it reads false when never set. The string fields below read null
	 * instead.
	 */
	private boolean status;
	private String msg;
	private String comment_id;
	private String hand_id;
	private String business;
	private String filepath;
	private String small_url;
	private String face_pic;



	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getHand_id() {
		return hand_id;
	}

	public void setHand_id(String hand_id) {
		this.hand_id = hand_id;
	}

	public String getBusiness() {
		return business;
	}

	public void setBusiness(String business) {
		this.business = business;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getSmall_url() {
		return small_url;
	}

	public void setSmall_url(String small_url) {
		this.small_url = small_url;
	}

	public String getFace_pic() {
		return face_pic;
	}

	public void setFace_pic(String face_pic) {
		this.face_pic = face_pic;
	}
}
