/*
 * Holds one opus entry. Private fields are reached through getters and setters, while article_id,
 * sample_picture, title, circle_id and vip_info are public and used directly. vip_info points to
 * the nested VipInfo, whose only field is vip_type.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.io.Serializable;
import java.util.List;

/**
 * Name: BeanOpusItem
 * Description: 正式状态创客作品实体原版
 */
public class BeanOpusItem extends BaseSerializableBean {
	/**
	 * Pinned serialVersionUID: if instances are serialized, altering it makes earlier stored
	 * copies unreadable.
	 */
	private static final long serialVersionUID = -7610101390160154231L;
	private String opus_id;//主题id
	private String subject;//名称
	private String host_pic;//图片
	private String uid;//用户id
	private String circle_item_id;//ID
	private String avatar;//头像
	private String is_daren;//是否为达人
	/**
	 * These public fields have no accessors, so code or tools that go only through getters and
	 * setters will not see article_id, sample_picture, title, circle_id or vip_info.
	 */
	public String article_id;//文章id
	public List<String> sample_picture;
	private String uname;//用户名
	private String votes;//票数
	private String last_id;//用于判断
	public String title;
	public String circle_id;
	/**
	 * vip_info stays null unless a VipInfo is assigned, so read vip_info.vip_type only after a
	 * null check.
	 */
	public VipInfo vip_info;
	/**
	 * Static nested class, so a VipInfo instance is not tied to an enclosing
	 * BeanOpusItem and is serialized along with it.
	 */
	public static class VipInfo implements Serializable {
		public String vip_type;
	}

	public String getOpus_id() {
		return opus_id;
	}

	public void setOpus_id(String opus_id) {
		this.opus_id = opus_id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getHost_pic() {
		return host_pic;
	}

	public void setHost_pic(String host_pic) {
		this.host_pic = host_pic;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCircle_item_id() {
		return circle_item_id;
	}

	public void setCircle_item_id(String circle_item_id) {
		this.circle_item_id = circle_item_id;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getIs_daren() {
		return is_daren;
	}

	public void setIs_daren(String is_daren) {
		this.is_daren = is_daren;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getVotes() {
		return votes;
	}

	public void setVotes(String votes) {
		this.votes = votes;
	}

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	@Override
	public String toString() {
		// Prints nine of the ten private fields, leaving out last_id and every public field, so
		// title, circle_id, article_id, sample_picture and vip_info never show in this output.
		return "BeanOpusItem [opus_id=" + opus_id + ", subject=" + subject
				+ ", host_pic=" + host_pic + ", uid=" + uid
				+ ", circle_item_id=" + circle_item_id + ", avatar=" + avatar
				+ ", is_daren=" + is_daren + ", uname=" + uname + ", votes="
				+ votes + "]";
	}
}
