/*
 * Describes one craftsperson card on a personal homepage tab: identity, avatar, follow status,
 * opus, course and video counts, a latest-update time, a list of sub-items, a tb_url link and an
 * optional VIP block. It also carries an isShowingProgress flag, false by default, that callers
 * can toggle. isDaren turns the is_daren string into a boolean.
 */
package com.selbemex.crafter.bean.receive;

import java.util.List;

/**
 *Description: 个人主页-工匠tab
 */
public class BeanExpert {

	String user_id;
	String nick_name;
	String avatar;
	/**
	 * guan_status is the only numeric field here, and it defaults to 0 when it is never set.
	 */
	int guan_status;
	String opus_count;//作品数量
	String course_count;//课程数量
	String course_time;//最近更新
	List<BeanExpertListItem> list;
	String is_daren;
	String video_count;

	String tb_url;

	public VipInfo vip_info;
	public class VipInfo {
		public String vip_type;
	}

	/**
	 * The setter is named setShowingProgress to pair with the boolean getter isShowingProgress
	 * under bean naming rules.
	 */
	boolean isShowingProgress = false;

	public boolean isShowingProgress() {
		return isShowingProgress;
	}

	public void setShowingProgress(boolean showingProgress) {
		isShowingProgress = showingProgress;
	}

	public String getTb_url() {
		return tb_url;
	}

	public void setTb_url(String tb_url) {
		this.tb_url = tb_url;
	}

	public String getVideo_count() {
		return video_count;
	}

	public void setVideo_count(String video_count) {
		this.video_count = video_count;
	}

	public String getIs_daren() {
		return is_daren;
	}
	public void setIs_daren(String is_daren) {
		this.is_daren = is_daren;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public int getGuan_status() {
		return guan_status;
	}
	public void setGuan_status(int guan_status) {
		this.guan_status = guan_status;
	}
	public String getOpus_count() {
		return opus_count;
	}
	public void setOpus_count(String opus_count) {
		this.opus_count = opus_count;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getNick_name() {
		return nick_name;
	}
	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}
	public String getCourse_time() {
		return course_time;
	}
	public void setCourse_time(String course_time) {
		this.course_time = course_time;
	}
	public String getCourse_count() {
		return course_count;
	}
	public void setCourse_count(String course_count) {
		this.course_count = course_count;
	}
	public List<BeanExpertListItem> getList() {
		return list;
	}
	public void setList(List<BeanExpertListItem> list) {
		this.list = list;
	}

	/**
	 * Only the exact string "1" counts as true, so null, "0", " 1" or any other value returns
	 * false. The literal-first comparison avoids a null check.
	 */
	public boolean isDaren(){
		if("1".equals(is_daren))
			return true;
		return false;
	}
}
