/*
 * Carries one post being published: author id, publish id, category ids, content type, subject
 * text and picture list, plus sale fields, a course-source flag with its id, and a timestamp.
 * Content types are string codes and publish states are int codes, both given as constants. An
 * object is built either empty and filled through setters, or through the seven-argument
 * constructor. Each accessor reads or writes exactly one field.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

/**
 *手作圈发布帖子实体类
 */
public class SgqPublishInfo extends BaseSerializableBean{
	private static final long serialVersionUID = -6364257992854668286L;

	/** 文本内容类型 **/
	public static final String SGQ_CONTENT_TYPE_TEXT_ONLY = "1";
	/** 图文分离内容类型 **/
	public static final String SGQ_CONTENT_TYPE_IMAGE_ONLY = "2";
	/** 图文汇总内容类型 **/
	public static final String SGQ_CONTENT_TYPE_IMAGE_AND_TEXT = "3";
	/** 作品内容类型 **/
	public static final String SGQ_CONTENT_TYPE_OPUS = "4";
	/** 兜售内容类型 **/
	public static final String SGQ_CONTENT_TYPE_SELL = "6";
	/** 发布中 **/
	public static final int SGQ_PUBLISH_STATUS_PUBLISHING = 1;
	/** 发布失败 **/
	public static final int SGQ_PUBLISH_STATUS_PUBLISH_FAILED = 2;

	private String sgq_user_id;
	private int sgq_publish_id;
	/**
	 * The constructor, setter and getter all pass the same array reference, so changing the array
	 * after setting it changes this bean.
	 */
	private String[] sgq_cate_id;
	/**
	 * The content type is a String, so compare it with the SGQ_CONTENT_TYPE constants using
	 * equals, not ==. Nothing checks that the value is one of them.
	 */
	private String sgq_content_type;
	/**
	 * Neither constructor sets the sale fields or is_circle_price, so they stay null until their
	 * setters run.
	 */
	private String sgq_subject,sale_price,sale_status,is_circle_price;
	private ArrayList<String> sgq_pics;
	/**
	 * After the no-arg constructor this is 0, which matches neither SGQ_PUBLISH_STATUS constant.
	 */
	private int sgq_publish_status;

	/**
	 * 来源手作课堂，如果是就为true,不需要显示数据为空
	 */
	private boolean sourceCourse;
	private String sourceId;
	/** 时间戳，课堂投稿根据时间戳判断是否为新投稿 **/
	private long timestamp;

	public String getSale_status() {
		return sale_status;
	}

	public void setSale_status(String sale_status) {
		this.sale_status = sale_status;
	}

	public String getSale_price() {
		return sale_price;
	}

	public void setSale_price(String sale_price) {
		this.sale_price = sale_price;
	}

	public SgqPublishInfo() {
	}

	/**
	 * Assigns the seven arguments to fields by reference. sourceCourse, sourceId, timestamp and
	 * the sale fields keep their defaults of false, null, 0 and null.
	 */
	public SgqPublishInfo(String uid, int sgq_publish_id, String[] cateIds, String sgq_content_type, String subject, ArrayList<String> sgq_pics, int sgq_publish_status) {
		this.sgq_user_id = uid;
		this.sgq_publish_id = sgq_publish_id;
		this.sgq_cate_id = cateIds;
		this.sgq_content_type = sgq_content_type;
		this.sgq_subject = subject;
		this.sgq_pics = sgq_pics;
		this.sgq_publish_status = sgq_publish_status;
	}

	public String getSgq_user_id() {
		return sgq_user_id;
	}
	public void setSgq_user_id(String sgq_user_id) {
		this.sgq_user_id = sgq_user_id;
	}
	public int getSgq_publish_id() {
		return sgq_publish_id;
	}
	public void setSgq_publish_id(int sgq_publish_id) {
		this.sgq_publish_id = sgq_publish_id;
	}
	public String[] getSgq_cate_id() {
		return sgq_cate_id;
	}
	public void setSgq_cate_id(String[] sgq_cate_id) {
		this.sgq_cate_id = sgq_cate_id;
	}
	public String getSgq_content_type() {
		return sgq_content_type;
	}
	public void setSgq_content_type(String sgq_content_type) {
		this.sgq_content_type = sgq_content_type;
	}
	public String getSgq_subject() {
		return sgq_subject;
	}
	public void setSgq_subject(String sgq_subject) {
		this.sgq_subject = sgq_subject;
	}
	public ArrayList<String> getSgq_pics() {
		return sgq_pics;
	}
	public void setSgq_pics(ArrayList<String> sgq_pics) {
		this.sgq_pics = sgq_pics;
	}
	public int getSgq_publish_status() {
		return sgq_publish_status;
	}
	public void setSgq_publish_status(int sgq_publish_status) {
		this.sgq_publish_status = sgq_publish_status;
	}
	public boolean isSourceCourse() {
		return sourceCourse;
	}
	public void setSourceCourse(boolean sourceCourse) {
		this.sourceCourse = sourceCourse;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getIs_circle_price() {
		return is_circle_price;
	}

	public void setIs_circle_price(String is_circle_price) {
		this.is_circle_price = is_circle_price;
	}
}
