/*
 * Holds one circle event inside a dynamic message entry: who acted, what happened, its visibility
 * and reason, the circle id, a message and a main picture. Unlike most sibling beans, it does not
 * extend the serializable base class.
 */
package com.selbemex.crafter.bean.receive;

/**
 * 动态消息圈子事件Bean类
 *
 */
public class BeanDynamicCircle {
	private String username;// 用户名
	private String event;// 事件，如 1：圈子动态已删除（举报后删除）
	private String head_pic;// 头像
	/**
	 * Kept as text and never mapped to a boolean here, so callers compare strings such as "1" or
	 * "2".
	 */
	private String visible;// 是否可见 1可见 2不可见
	private String visible_reason;// 不可见时 原因：举报
	private String circle_id;// 圈子Id

	/**
	 * message has no note and is returned exactly as it was set.
	 */
	private String message;

	private String host_pic;// 主图
	/**
	 * i_type has no documented values and is passed through unchanged.
	 */
	String i_type;

	public String getI_type() {
		return i_type;
	}

	public void setI_type(String i_type) {
		this.i_type = i_type;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getVisible_reason() {
		return visible_reason;
	}

	public void setVisible_reason(String visible_reason) {
		this.visible_reason = visible_reason;
	}

	public String getCircle_id() {
		return circle_id;
	}

	public void setCircle_id(String circle_id) {
		this.circle_id = circle_id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}
}
