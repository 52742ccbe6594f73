/*
 * Carries a user's home-page profile: content and follow counts, follow status, profile text,
 * nested VIP and level beans, and chat account identifiers and tokens. It implements Serializable
 * with a fixed version id. Every getter and setter stores and returns its value unchanged. Count
 * fields are strings rather than numbers, so callers parse them themselves. Most strings start as
 * "", but the account, phone, real-name and link fields and the nested beans start as null.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.homepage.bean.vip.BeanVipInfo;

import java.io.Serializable;

public class BeanUserHomeData implements Serializable{
	/**
	 * Java serialization compares this id with the one recorded in a stream. Keeping 1L lets older
	 * streams load after compatible field changes; changing it makes them fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Serializing this object also writes this field and level. When either is non-null, its type
	 * must be serializable for writeObject to succeed.
	 */
	private BeanVipInfo vip_info;
	private String tb_url;//淘宝店链接
    /**
     * These four account strings have no initializer and are null until set. Their setters accept
     * any value, including null.
     */
    private String openIm_id;//企点账号
    private String openIm_password;//企点密码
	private String im_id; //环信帐号
	private String im_token; //环信密码
	
	
    /**
     * Fields without an access modifier are package-private, so other classes in this package can
     * read or write them without going through the accessors.
     */
    String class_count="";//作品(指课程)总数
    String circle_count = "";//小圈总数
    String circle_collect_count="";//收藏小圈 总数
    String coursecount="";//课程总数
    String coursecollect="";//收藏课程总数    
    String coursedraft="";//课程草稿数
    String videocount="";//小视频总数
    String videocollect="";//收藏小视频总数
	String guan_num="";//关注数量
	String fen_num="";//粉丝数量
	/**
	 * Kept as text, so callers compare against "0", "1" or "2" as strings. Nothing here turns it
	 * into a number or a flag.
	 */
	String guan_status="";//0 没有操作 1,已经关注 2，互相关注
	String avatar="";
	String uname = "";
	/**
	 * Unlike the neighbouring fields, phone_mob and real_name have no initializer and read as null
	 * until set.
	 */
	String phone_mob;//手机
    String title="";
    String gender="";
    String region="";
    String bg_image = "";
    String real_name;
    String daren = "";
    /**
     * Null until setLevel is called.
     */
    BeanUserLeve level;
    String hand_teacher = "";
    
    String is_circle_seller = "";//是否为小圈营销者
    /**
     * Only stored as text. Nothing in this class parses the date or checks whether it has passed.
     */
    String circle_sale_end_time = "";//申请成为小圈营销人的有效期--yyyy-MM-dd
    
    public BeanVipInfo getVip_info() {
		return vip_info;
	}

	public void setVip_info(BeanVipInfo vip_info) {
		this.vip_info = vip_info;
	}

    public String getTb_url() {
		return tb_url;
	}

	public void setTb_url(String tb_url) {
		this.tb_url = tb_url;
	}

	public String getOpenIm_id() {
		return openIm_id;
	}

	public void setOpenIm_id(String openIm_id) {
		this.openIm_id = openIm_id;
	}

	public String getOpenIm_password() {
		return openIm_password;
	}

	public void setOpenIm_password(String openIm_password) {
		this.openIm_password = openIm_password;
	}

	public String getClass_count() {
		return class_count;
	}

	public void setClass_count(String class_count) {
		this.class_count = class_count;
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

	public String getGuan_status() {
		return guan_status;
	}

	public void setGuan_status(String guan_status) {
		this.guan_status = guan_status;
	}

	public String getCoursecount() {
		return coursecount;
	}

	public void setCoursecount(String coursecount) {
		this.coursecount = coursecount;
	}

	public String getCoursecollect() {
		return coursecollect;
	}

	public void setCoursecollect(String coursecollect) {
		this.coursecollect = coursecollect;
	}

	public String getCoursedraft() {
		return coursedraft;
	}

	public void setCoursedraft(String coursedraft) {
		this.coursedraft = coursedraft;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPhone_mob() {
		return phone_mob;
	}

	public void setPhone_mob(String phone_mob) {
		this.phone_mob = phone_mob;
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

	public String getBg_image() {
		return bg_image;
	}

	public void setBg_image(String bg_image) {
		this.bg_image = bg_image;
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

	public String getIs_circle_seller() {
		return is_circle_seller;
	}

	public void setIs_circle_seller(String is_circle_seller) {
		this.is_circle_seller = is_circle_seller;
	}

	public String getCircle_sale_end_time() {
		return circle_sale_end_time;
	}

	public void setCircle_sale_end_time(String circle_sale_end_time) {
		this.circle_sale_end_time = circle_sale_end_time;
	}

	public BeanUserLeve getLevel() {
		return level;
	}

	public void setLevel(BeanUserLeve level) {
		this.level = level;
	}
	
	/**
	 * Declared among the methods but still an ordinary instance field, set to "" when the object
	 * is built, like the fields above.
	 */
	String msg_set_status = "";

	public String getMsg_set_status() {
		return msg_set_status;
	}

	public void setMsg_set_status(String msg_set_status) {
		this.msg_set_status = msg_set_status;
	}

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getVideocollect() {
        return videocollect;
    }

    public void setVideocollect(String videocollect) {
        this.videocollect = videocollect;
    }

    public String getVideocount() {
        return videocount;
    }

    public void setVideocount(String videocount) {
        this.videocount = videocount;
    }

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public String getIm_token() {
        return im_token;
    }

    public void setIm_token(String im_token) {
        this.im_token = im_token;
    }
}
