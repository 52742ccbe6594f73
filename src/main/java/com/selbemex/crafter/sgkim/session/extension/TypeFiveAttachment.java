/*
 * Attachment for the coupon, live, live_class and identity messages, which CustomAttachParser all
 * routes here. It copies a fixed set of twenty string keys from the message JSON into fields and
 * writes the same keys back out. Keys outside that set are dropped on a round trip. A missing key
 * leaves its field null. The getters and setters only read and write those fields.
 */
package com.selbemex.crafter.sgkim.session.extension;

import com.alibaba.fastjson.JSONObject;

public class TypeFiveAttachment extends CustomAttachment {
	/**
	 * Same key CustomAttachParser checks first. Writing it back lets a re-parsed copy of this
	 * attachment route the same way.
	 */
	private static final String KEY_CUSTOMIZEMESSAGETYPE="customizeMessageType";
	private static final String KEY_UID = "uid";
	private static final String KEY_UNAME = "uname";
	private static final String KEY_AVATAR = "avatar";
	private static final String KEY_PIC = "pic";
	private static final String KEY_ARTICLE_ID = "article_id";
	private static final String KEY_ACTION = "action";
	private static final String KEY_COMMENT_ID = "comment_id";
	private static final String KEY_SUBJECT = "subject";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_CIRCLE_ITEM_ID = "circle_item_id";
	private static final String KEY_HAND_ID = "hand_id";
	private static final String KEY_TOPIC_URL = "topic_url";
	private static final String KEY_COMMENT = "comment";
	private static final String KEY_REPLY = "reply";
	private static final String KEY_LABEL = "label";
	private static final String KEY_THREAD_ID = "thread_id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DESC = "desc";
	private static final String KEY_IMAGE = "image";
	
	public String uid;
	public String uname;
	public String avatar;
	/**
	 * Private, unlike the other fields, so outside code reaches it only through its getter and
	 * setter. It keeps which of the four message kinds this was.
	 */
	private  String customizeMessageType;
	public  String pic;
	public  String article_id;
	public  String action;
	public  String comment_id;
	public  String subject;
	public  String message;
	public  String circle_item_id;
	public  String hand_id;
	public  String topic_url;
	public  String comment;
	public  String reply;
	public  String label;
	public  String thread_id;
	public  String title;
	public  String desc;
	public  String image;


	public TypeFiveAttachment(){
		// The stored type is type_2 even though the parser reaches this class through type_5. For
		// example, a "coupon" message builds this object and getType() returns 2.
		super(CustomAttachmentType.type_2);
	}


	@Override
	protected void parseData(JSONObject data) {
		uid=data.getString(KEY_UID);
		uname=data.getString(KEY_UNAME);
		avatar=data.getString(KEY_AVATAR);
		customizeMessageType=data.getString(KEY_CUSTOMIZEMESSAGETYPE);
		pic=data.getString(KEY_PIC);
		article_id=data.getString(KEY_ARTICLE_ID);
		action=data.getString(KEY_ACTION);
		comment_id=data.getString(KEY_COMMENT_ID);
		subject=data.getString(KEY_SUBJECT);
		message=data.getString(KEY_MESSAGE);
		circle_item_id=data.getString(KEY_CIRCLE_ITEM_ID);
		hand_id=data.getString(KEY_HAND_ID);
		topic_url=data.getString(KEY_TOPIC_URL);
		comment=data.getString(KEY_COMMENT);
		reply=data.getString(KEY_REPLY);
		label=data.getString(KEY_LABEL);
		thread_id=data.getString(KEY_THREAD_ID);
		desc=data.getString(KEY_DESC);
		image=data.getString(KEY_IMAGE);
		title=data.getString(KEY_TITLE);
	}

	@Override
	protected JSONObject packData() {
		JSONObject data =new JSONObject();
		data.put(KEY_UID,uid);
		data.put(KEY_UNAME,uname);
		data.put(KEY_AVATAR,avatar);
		data.put(KEY_CUSTOMIZEMESSAGETYPE,customizeMessageType);
		data.put(KEY_PIC,pic);
		data.put(KEY_ARTICLE_ID,article_id);
		data.put(KEY_ACTION,action);
		data.put(KEY_COMMENT_ID,comment_id);
		data.put(KEY_SUBJECT,subject);
		data.put(KEY_MESSAGE,message);
		data.put(KEY_CIRCLE_ITEM_ID,circle_item_id);
		data.put(KEY_HAND_ID,hand_id);
		data.put(KEY_TOPIC_URL,topic_url);
		data.put(KEY_COMMENT,comment);
		data.put(KEY_REPLY,reply);
		data.put(KEY_LABEL,label);
		data.put(KEY_THREAD_ID,thread_id);
		data.put(KEY_TITLE,title);
		data.put(KEY_DESC,desc);
		data.put(KEY_IMAGE,image);
		return data;
	}

	/**
	 * The accessors below do no conversion or checking. Changing a field changes what packData
	 * writes on the next toJson.
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getCustomizeMessageType() {
		return customizeMessageType;
	}

	public void setCustomizeMessageType(String customizeMessageType) {
		this.customizeMessageType = customizeMessageType;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCircle_item_id() {
		return circle_item_id;
	}

	public void setCircle_item_id(String circle_item_id) {
		this.circle_item_id = circle_item_id;
	}

	public String getHand_id() {
		return hand_id;
	}

	public void setHand_id(String hand_id) {
		this.hand_id = hand_id;
	}

	public String getTopic_url() {
		return topic_url;
	}

	public void setTopic_url(String topic_url) {
		this.topic_url = topic_url;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getThread_id() {
		return thread_id;
	}

	public void setThread_id(String thread_id) {
		this.thread_id = thread_id;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
