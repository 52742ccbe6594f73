/*
 * Carries one live course as read from a response: identity, title and cover, status and
 * subscription codes, start times, share data and recommended groups. Status and subscription
 * values are plain ints whose meanings are the constants at the top. The list adapter maps status
 * to LIVE_STATE by ordinal and subscription to SUB_STATUS by code. Nested classes hold the parts:
 * LiveUrlResult wraps a LiveUrl, ShareInfo holds share text, image and link, and Group describes
 * one recommended group.
 */
package com.selbemex.crafter.live.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.io.Serializable;
import java.util.List;

/**
 * 直播实体
 *
 */
public class LiveCourseBean implements Serializable {

	//直播类型 1-公开课
	public static final int LIVE_TYPE_OPEN = 1;
	/**
	 * The two values stored in live_type.
	 */
	public static final int LIVE_TYPE_PRI = 2;
	/**
	 * Status codes 0 to 3 equal the LIVE_STATE ordinals in OpenClassItemViewHolder, so the two
	 * lists must change together.
	 */
	public static final int STATUS0 = 0;//待开播
	public static final int STATUS1 = 1;//即将直播
	/**
	 * Status 2 is the playing state, matching LIVE_STATE.STATE_PLAYING.
	 */
	public static final int STATUS2 = 2;
	public static final int STATUS3 = 3;//已结束
	/**
	 * Subscription codes equal the SUB_STATUS codes; the list adapter treats any value other than
	 * 1 as not subscribed.
	 */
	public static final int SUB_STATUS1 = 1;//已预约
	public static final int SUB_STATUS2 = 2;//去预约
	private String live_class_title;
	private String live_class_cover;
	private  int live_class_id;
	/**
	 * Defaults to 0, the waiting state, when never set.
	 */
	private int status;
	/**
	 * Held as text and put straight into the row's count label.
	 */
	private String user_count;
	/**
	 * Defaults to 0, which the list adapter handles like code 2.
	 */
	private int subscribe_status;
	private ShareInfo share_info;
	/**
	 * The list adapter shows start_date as it is; start_datetime and start_time are separate
	 * strings, and nothing here keeps the three consistent.
	 */
	private String start_date;
	private String start_datetime;
	private String start_time;
	private int live_type;
	/**
	 * Stays null when never set; nothing here substitutes an empty list.
	 */
	private List<Group> recommend_group;
	private int teacher_id;
	private String tid;
	private String test_paper_url;
	private int live_group_id;
	private String playback_video_id;
	private int live_scene;

	public int getVirtual_audience_num() {
		return virtual_audience_num;
	}

	public void setVirtual_audience_num(int virtual_audience_num) {
		this.virtual_audience_num = virtual_audience_num;
	}

	private int virtual_audience_num;//虚拟人数

	public String getLive_class_title() {
		return live_class_title;
	}

	public void setLive_class_title(String live_class_title) {
		this.live_class_title = live_class_title;
	}

	public String getLive_class_cover() {
		return live_class_cover;
	}

	public void setLive_class_cover(String live_class_cover) {
		this.live_class_cover = live_class_cover;
	}

	public int getLive_class_id() {
		return live_class_id;
	}

	public void setLive_class_id(int live_class_id) {
		this.live_class_id = live_class_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUser_count() {
		return user_count;
	}

	public void setUser_count(String user_count) {
		this.user_count = user_count;
	}

	public int getSubscribe_status() {
		return subscribe_status;
	}

	public void setSubscribe_status(int subscribe_status) {
		this.subscribe_status = subscribe_status;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getStart_datetime() {
		return start_datetime;
	}

	public void setStart_datetime(String start_datetime) {
		this.start_datetime = start_datetime;
	}

	public int getLive_type() {
		return live_type;
	}

	public void setLive_type(int live_type) {
		this.live_type = live_type;
	}

	public List<Group> getRecommend_group() {
		return recommend_group;
	}

	public void setRecommend_group(List<Group> recommend_group) {
		this.recommend_group = recommend_group;
	}

	public int getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(int teacher_id) {
		this.teacher_id = teacher_id;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTest_paper_url() {
		return test_paper_url;
	}

	public void setTest_paper_url(String test_paper_url) {
		this.test_paper_url = test_paper_url;
	}

	public ShareInfo getShare_info() {
		return share_info;
	}

	public void setShare_info(ShareInfo share_info) {
		this.share_info = share_info;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public int getLive_group_id() {
		return live_group_id;
	}

	public void setLive_group_id(int live_group_id) {
		this.live_group_id = live_group_id;
	}

	public String getPlayback_video_id() {
		return playback_video_id;
	}

	public void setPlayback_video_id(String playback_video_id) {
		this.playback_video_id = playback_video_id;
	}

	public int getLive_scene() {
		return live_scene;
	}

	public void setLive_scene(int live_scene) {
		this.live_scene = live_scene;
	}



	/**
	 * Response envelope whose data is one LiveUrl; the other fields come from
	 * BaseSerializableBean.
	 */
	public static class  LiveUrlResult extends BaseSerializableBean {

		private LiveUrl data;

		public LiveUrl getData() {
			return data;
		}

		public void setData(LiveUrl data) {
			this.data = data;
		}
	}

	/**
	 * Two address strings, live_url and push_url, both null until set.
	 */
	public static class  LiveUrl implements  Serializable  {
		private String live_url;

		public String getLive_url() {
			return live_url;
		}

		public void setLive_url(String live_url) {
			this.live_url = live_url;
		}
		private String push_url;

		public String getPush_url() {
			return push_url;
		}

		public void setPush_url(String push_url) {
			this.push_url = push_url;
		}
	}

	/**
	 * Share title, description, image and link for a course; any field may be null.
	 */
	public static class  ShareInfo  implements  Serializable{
		private String share_title;
		private String share_desc;
		private String share_img;
		private String share_url;

		public String getShare_title() {
			return share_title;
		}

		public void setShare_title(String share_title) {
			this.share_title = share_title;
		}

		public String getShare_desc() {
			return share_desc;
		}

		public void setShare_desc(String share_desc) {
			this.share_desc = share_desc;
		}

		public String getShare_img() {
			return share_img;
		}

		public void setShare_img(String share_img) {
			this.share_img = share_img;
		}

		public String getShare_url() {
			return share_url;
		}

		public void setShare_url(String share_url) {
			this.share_url = share_url;
		}
	}

	/**
	 * One recommended group. Price, user count and end time are strings, while is_validity and
	 * topic_id are ints; all are kept as given without parsing.
	 */
	public static class Group  implements  Serializable{
		private String group_name ;
		private String group_price;
		private String head_pic ;
		private String user_count;
		private int is_validity;
		private String end_time;
		private String sgk_group_id;
		private String topic_url;
		private int topic_id;
		public String getGroup_name() {
			return group_name;
		}

		public void setGroup_name(String group_name) {
			this.group_name = group_name;
		}

		public String getGroup_price() {
			return group_price;
		}

		public void setGroup_price(String group_price) {
			this.group_price = group_price;
		}

		public int getIs_validity() {
			return is_validity;
		}

		public void setIs_validity(int is_validity) {
			this.is_validity = is_validity;
		}

		public String getEnd_time() {
			return end_time;
		}

		public void setEnd_time(String end_time) {
			this.end_time = end_time;
		}

		public String getSgk_group_id() {
			return sgk_group_id;
		}

		public void setSgk_group_id(String sgk_group_id) {
			this.sgk_group_id = sgk_group_id;
		}

		public int getTopic_id() {
			return topic_id;
		}

		public void setTopic_id(int topic_id) {
			this.topic_id = topic_id;
		}

		public String getHead_pic() {
			return head_pic;
		}

		public void setHead_pic(String head_pic) {
			this.head_pic = head_pic;
		}

		public String getUser_count() {
			return user_count;
		}

		public void setUser_count(String user_count) {
			this.user_count = user_count;
		}

		public String getTopic_url() {
			return topic_url;
		}

		public void setTopic_url(String topic_url) {
			this.topic_url = topic_url;
		}
	}


}
