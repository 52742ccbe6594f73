/*
 * A plain holder for one profile in the home page's expert slot: identity, counts, images and
 * follow state, each with a getter and setter. Every count, including coursecount, guan_num and
 * fen_num, is kept as a String, so callers parse it before doing arithmetic. guan_status is the
 * only numeric field.
 */
package com.selbemex.crafter.bean.receive;

/**
 * Name: BeanHomeExpert
 * Description: 首页术课达人实体
 */
public class BeanHomeExpert {
	/**
	 * The fields are package-private, so other classes in this package can reach them without the
	 * accessors.
	 */
	String uid;
	/**
	 * Counts stay as text, and a missing value is null rather than 0. Callers that parse them must
	 * cope with null and non-numeric strings.
	 */
	String coursecount;
	String coursedraft;
	String coursecollect;
	String uname;
	String title;
	String gender;
	String region;
	/**
	 * This String daren is unrelated in type to the daren fields of BeanHomeCourseInfo and
	 * BeanHomeData, which hold a whole BeanHomeExpert.
	 */
	String daren;
	String hand_teacher;
	String avatar;
	String bg_image;
	String circle_count;
	String circle_collect_count;
	String guan_num;
	String fen_num;
	/**
	 * As a primitive int it defaults to 0, so an instance whose guan_status was never set reads as
	 * not followed.
	 */
	int guan_status;//1为已经关注 0 为未关注


	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getCircle_count() {
		return circle_count;
	}

	public void setCircle_count(String circle_count) {
		this.circle_count = circle_count;
	}

	public String getCircle_collect_count() {
		return circle_collect_count;
	}

	public void setCircle_collect_count(String circle_collect_count) {
		this.circle_collect_count = circle_collect_count;
	}

	public String getGuan_num() {
		return guan_num;
	}

	public void setGuan_num(String guan_num) {
		this.guan_num = guan_num;
	}

	public String getFen_num() {
		return fen_num;
	}

	public void setFen_num(String fen_num) {
		this.fen_num = fen_num;
	}

	public int getGuan_status() {
		return guan_status;
	}

	public void setGuan_status(int guan_status) {
		this.guan_status = guan_status;
	}

	public String getCoursecount() {
		return coursecount;
	}

	public void setCoursecount(String coursecount) {
		this.coursecount = coursecount;
	}

	public String getCoursedraft() {
		return coursedraft;
	}

	public void setCoursedraft(String coursedraft) {
		this.coursedraft = coursedraft;
	}

	public String getCoursecollect() {
		return coursecollect;
	}

	public void setCoursecollect(String coursecollect) {
		this.coursecollect = coursecollect;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getDaren() {
		return daren;
	}

	public void setDaren(String daren) {
		this.daren = daren;
	}

	public String getHand_teacher() {
		return hand_teacher;
	}

	public void setHand_teacher(String hand_teacher) {
		this.hand_teacher = hand_teacher;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getBg_image() {
		return bg_image;
	}

	public void setBg_image(String bg_image) {
		this.bg_image = bg_image;
	}
	
}
