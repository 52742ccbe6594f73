/*
 * Describes one course entry: author identity, cover images, title, counters such as views,
 * collects and likes, sale fields such as price and buyer count, VIP details, and flags for
 * offline state. It implements Serializable directly instead of extending BaseSerializableBean.
 * Every accessor reads or writes its field with no checks. Many strings start as empty text and
 * the rest start as null, so what a getter returns for an unset field depends on which group that
 * field belongs to. Counts and times are held as strings, except uid, deadline and
 * localCourseRunning.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.io.Serializable;

public class BeanUserCourseItem implements Serializable {
	/**
	 * Java serialization compares this id with the one in a stored stream, so changing it makes
	 * earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields from here through comment_count start as empty strings, except uid, id, username and
	 * user_pic, so their getters return "" rather than null until a setter stores null.
	 */
	private String hand_daren = "";
	/**
	 * Primitive int, so it reads 0 until set; user_id is a separate string field with its own
	 * accessors.
	 */
	private int uid;
	private String user_id = "";
	private String id;
	private String hand_id = "";
	private String host_pic_s = "";
	private String host_pic_ss = "";
	private String add_time = "";
	private String subject = "";
	private String lasttime = "";
	private String user_name = "";
	/**
	 * Separate from user_name; each has its own getter and setter, and nothing here keeps the two
	 * in step.
	 */
	private String username;
	private String face_pic = "";
	/**
	 * Separate from face_pic, and starts as null.
	 */
	private String user_pic;
	private String view = "";
	private String collect = "";
	private String laud = "";
	private String state = "";
	private String opus_num = "";
	private String comment_count = "";

	/**
	 * Fields from here through is_daren start as null, unlike the empty-string defaults above, so
	 * callers must check for null before using them.
	 */
	private String status;
	private String price;
	private String buyer_num;
	private String type;
	private String position;

	/**
	 * Distinct from host_pic_s and host_pic_ss; the three are stored and returned independently.
	 */
	private String host_pic;

	private String is_free;
	private String if_vip;
	private String vip_type;
	private String is_daren;
	/**
	 * Primitive int, so it reads 0 until set.
	 */
	private int deadline;//开课时间

	private VipInfo vip_info;//课程 vip vip_info
	/*
	 * 是否是离线属性
	 */
	private boolean localCourse;
	
	/**
	 * Stored and returned unchanged and reads 0 until set; the setter applies no range check.
	 */
	private int localCourseRunning;
	private String localCourseRunningInfo;
	/**
	 * 是否离线编辑过
	 */
	private boolean localEdited = false;

	/**
	 * Starts as an empty string, so getSummary returns "" until set.
	 */
	private String summary = "";

	public String getVip_type() {
		return vip_type;
	}

	public void setVip_type(String vip_type) {
		this.vip_type = vip_type;
	}

	public String getIs_free() {
		return is_free;
	}

	public void setIs_free(String is_free) {
		this.is_free = is_free;
	}

	public String getIf_vip() {
		return if_vip;
	}

	public void setIf_vip(String if_vip) {
		this.if_vip = if_vip;
	}

	public VipInfo getVip_info() {
		return vip_info;
	}

	public void setVip_info(VipInfo vip_info) {
		this.vip_info = vip_info;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getHand_daren() {
		return hand_daren;
	}

	public void setHand_daren(String hand_daren) {
		this.hand_daren = hand_daren;
	}

	public String getHand_id() {
		return hand_id;
	}

	public void setHand_id(String hand_id) {
		this.hand_id = hand_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getHost_pic_s() {
		return host_pic_s;
	}

	public void setHost_pic_s(String host_pic_s) {
		this.host_pic_s = host_pic_s;
	}

	public String getHost_pic_ss() {
		return host_pic_ss;
	}

	public void setHost_pic_ss(String host_pic_ss) {
		this.host_pic_ss = host_pic_ss;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getFace_pic() {
		return face_pic;
	}

	public void setFace_pic(String face_pic) {
		this.face_pic = face_pic;
	}

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	public String getLaud() {
		return laud;
	}

	public void setLaud(String laud) {
		this.laud = laud;
	}

	public String getOpus_num() {
		return opus_num;
	}

	public void setOpus_num(String opus_num) {
		this.opus_num = opus_num;
	}

	public String getComment_count() {
		return comment_count;
	}

	public void setComment_count(String comment_count) {
		this.comment_count = comment_count;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
	/**
	 * The boolean getters use the is prefix, so under JavaBeans naming their properties are
	 * localCourse and localEdited.
	 */
	public boolean isLocalCourse() {
		return localCourse;
	}

	public void setLocalCourse(boolean localCourse) {
		this.localCourse = localCourse;
	}
	
	public int getLocalCourseRunning() {
		return localCourseRunning;
	}

	public void setLocalCourseRunning(int localCourseRunning) {
		this.localCourseRunning = localCourseRunning;
	}
	
	public boolean isLocalEdited() {
		return localEdited;
	}

	public void setLocalEdited(boolean localEdited) {
		this.localEdited = localEdited;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getLocalCourseRunningInfo() {
		return localCourseRunningInfo;
	}

	public void setLocalCourseRunningInfo(String localCourseRunningInfo) {
		this.localCourseRunningInfo = localCourseRunningInfo;
	}

	public String getStatus() {
        return status;
    }

	public void setStatus(String status) {
        this.status = status;
    }

	public String getPrice() {
        return price;
    }

	public void setPrice(String price) {
        this.price = price;
    }

	public String getBuyer_num() {
        return buyer_num;
    }

	public void setBuyer_num(String buyer_num) {
        this.buyer_num = buyer_num;
    }

	public String getType() {
        return type;
    }

	public void setType(String type) {
        this.type = type;
    }

	public String getPosition() {
        return position;
    }

	public void setPosition(String position) {
        this.position = position;
    }

	/**
	 * From here to the end, the setters are grouped first and their matching getters follow
	 * afterwards, instead of each pair sitting together.
	 */
	public void setId(String id) {
        this.id = id;
    }

	public void setDeadline(int deadline) {
        this.deadline = deadline;
    }

	public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

	public void setUid(int uid) {
        this.uid = uid;
    }

	public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

	public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

	public void setUsername(String username) {
        this.username = username;
    }

	/**
	 * Returns null if setId was never called, since id has no default.
	 */
	public String getId() {
        return id;
    }

	public int getDeadline() {
        return deadline;
    }

	public String getHost_pic() {
        return host_pic;
    }

	public int getUid() {
        return uid;
    }

	public String getIs_daren() {
        return is_daren;
    }

	public String getUser_pic() {
        return user_pic;
    }

	public String getUsername() {
        return username;
    }
}
