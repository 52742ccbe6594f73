/*
 * Describes one entry in the dynamic message list, combining user data, event data, message text
 * and three optional sublists for follow, course and circle events. The type string chooses which
 * layout applies, and getEventType maps it onto the nested enum. Entries without a recognised type
 * fall back to COURSE. Plain getters and setters move each field, and nothing checks that the
 * sublist matching the type is filled.
 */
package com.selbemex.crafter.bean.receive;

import java.util.List;

/**
 * 动态消息列表item Bean类，type 有值时为新版样式
 */
public class BeanDynamicListItem {
	/**
	 * The three layouts an entry can take, and getEventType maps the raw type string onto these
	 * values.
	 */
	public enum EventType {
		COURSE, FOLLOW, CIRCLE
	}

	// 用户数据 event中值为7 ( 用戶信息)，显示“你也是匠人”，“假粉”，“实名认证”三个标签，多个标签同时显示，中间以“・”隔开
	private String opus;// 是否有作品
	private String user_id;// 用户id
	private String user_name;// 用户名
	private String hand_daren;// 是否手工达人
	private String level;// 用户等级
	private String scores;// 会员成长值
	private String head_pic;// 头像

	/**
	 * Public and without accessors, so callers read vip_info directly, and it is null until it is
	 * assigned.
	 */
	public VipInfo vip_info;

	/**
	 * VipInfo is a non-static inner class, so each instance is tied to an enclosing
	 * BeanDynamicListItem.
	 */
	public class VipInfo {

		public String vip_type;

	}

	// 事件数据
	private String event;// 事件编号 如：课程事件-1 课程动态已删除，消息事件-5 该账号已被封停，用戶信息-7
							// ( 用戶信息)
	private String type;// 有值时为新版样式 course：course-3
						// 课程动态已下架（举报后下架）；follow：消息事件-6
						// 该用户赠送了一个奖牌給您，快去看看吧！
						// ；circle：circle-1 圈子动态已删除（举报后删除）

	// 消息
	private String pmid;// 消息id
	private String event_action;// 行为文案区，颜色 6A6C6F ，如：您的课程 “牛奶杯的简单毛线编织”被设为首页推荐课程
	private String event_message;// 事件消息推荐颜色 EB6619,
									// 如：您的作品“qjygjhvgqwgyu”被推薦照片啦快去看看
	private String timeline;// 时间 此处为学匠币显示处

	// ===============两种类型 重复==========================
	private String msgtoid;// 消息id 当是follow 类型，
	// ===重复结束
	private List<BeanDynamicFollow> follow;
	/**
	 * follow, course and circle are independent fields, so setting one leaves the others as they
	 * are, and none is checked against type.
	 */
	private List<BeanDynamicCourse> course;
	private List<BeanDynamicCircle> circle;
	/**
	 * count is a string, so it needs parsing before any arithmetic.
	 */
	private String count;// 当前类型消息条

	public String getEvent_action() {
		return event_action;
	}

	public void setEvent_action(String event_action) {
		this.event_action = event_action;
	}

	public String getEvent_message() {
		return event_message;
	}

	public void setEvent_message(String event_message) {
		this.event_message = event_message;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getOpus() {
		return opus;
	}

	public void setOpus(String opus) {
		this.opus = opus;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getHand_daren() {
		return hand_daren;
	}

	public void setHand_daren(String hand_daren) {
		this.hand_daren = hand_daren;
	}

	public String getMsgtoid() {
		return msgtoid;
	}

	public void setMsgtoid(String msgtoid) {
		this.msgtoid = msgtoid;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getScores() {
		return scores;
	}

	public void setScores(String scores) {
		this.scores = scores;
	}

	public String getHead_pic() {
		return head_pic;
	}

	public void setHead_pic(String head_pic) {
		this.head_pic = head_pic;
	}

	public String getEvent() {
		return event;
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPmid() {
		return pmid;
	}

	public void setPmid(String pmid) {
		this.pmid = pmid;
	}

	public String getTimeline() {
		return timeline;
	}

	public void setTimeline(String timeline) {
		this.timeline = timeline;
	}

	public List<BeanDynamicFollow> getFollow() {
		return follow;
	}

	public void setFollow(List<BeanDynamicFollow> follow) {
		this.follow = follow;
	}

	public List<BeanDynamicCourse> getCourse() {
		return course;
	}

	public void setCourse(List<BeanDynamicCourse> course) {
		this.course = course;
	}

	public List<BeanDynamicCircle> getCircle() {
		return circle;
	}

	public void setCircle(List<BeanDynamicCircle> circle) {
		this.circle = circle;
	}

	/**
	 * Starts from COURSE and then tests each known value in turn, so null or an unknown type such
	 * as "medal" yields COURSE, while "follow" yields FOLLOW. Each comparison puts the literal on
	 * the left, so a null type does not throw.
	 */
	public EventType getEventType() {
		EventType eventType = EventType.COURSE;
		if ("course".equals(type)) {
			eventType = EventType.COURSE;
		}
		if ("follow".equals(type)) {
			eventType = EventType.FOLLOW;
		}
		if ("circle".equals(type)) {
			eventType = EventType.CIRCLE;
		}
		return eventType;
	}

}
