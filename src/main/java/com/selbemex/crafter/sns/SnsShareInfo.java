package com.selbemex.crafter.sns;

import java.io.Serializable;

/**
 * 分享传递数据的类
 */
public class SnsShareInfo implements Serializable {
	/**
	 * Fixed so that the serialized form sent in the intent extra keeps matching across builds.
	 */
	private static final long serialVersionUID = 5901088219332942811L;
	/**
	 * Any field no constructor sets stays null. The activity replaces only title, web URL and
	 * courseQaName when they are empty.
	 */
	private String shareTitle, sharePicUrl, shareWebUrl, content, courseQaName, share_val, type, price;
	/**
	 * Defaults to 0 when a constructor does not set it. The activity compares it with 21 and
	 * passes it on to SnsShareText.
	 */
	private int shareType;
	private String subject;// 标题

	public SnsShareInfo() {
	}

	/**
	 * @param shareTitle
	 *            分享的title
	 * @param sharePicUrl
	 *            要分享的图片
	 * @param shareWebUrl
	 *            要分享的地址
	 * @param courseQaName
	 *            分享中添加课程名称，以及提问名称
	 * @param shareType
	 *            分享的类别
	 * @param hasType
	 *            为true时才保存type和share_val
	 * @param type
	 *            分享详细类型
	 * @param share_val
	 *            分享的值
	 */
	public SnsShareInfo(String shareTitle, String sharePicUrl, String shareWebUrl, String courseQaName, int shareType, boolean hasType, String type, String share_val) {
		this.shareTitle = shareTitle;
		this.courseQaName = courseQaName;
		this.sharePicUrl = sharePicUrl;
		this.shareWebUrl = shareWebUrl;
		this.shareType = shareType;
		// When hasType is false, type and share_val stay null, and an empty type makes the
		// activity hide its type-dependent entries.
		if (hasType) {
			this.type = type;
			this.share_val = share_val;
		}
	}


	/**
	 * @param courseQaName
	 *            分享中添加课程名称，以及提问名称
	 * @param shareType
	 * @param subject
	 *            标题
	 */
	public SnsShareInfo(String shareTitle, String sharePicUrl, String shareWebUrl, String courseQaName, int shareType, String subject) {
		// type stays null here, so the activity treats this data as untyped.
		this.shareTitle = shareTitle;
		this.sharePicUrl = sharePicUrl;
		this.shareWebUrl = shareWebUrl;
		this.courseQaName = courseQaName;
		this.shareType = shareType;
		this.subject = subject;
	}

	/**
	 * @param shareTitle
	 *            分享的标题
	 * @param sharePicUrl
	 *            分享的图片地址
	 * @param shareWebUrl
	 *            分享的地址
	 * @param courseQaName
	 *            分享中添加课程名称，以及提问名称
	 * @param shareType
	 *            分享类型
	 * @param content
	 *            分享的内容
	 * @param share_val
	 *            分享的值
	 * @param type
	 *            帖子类别
	 * @param price
	 *            课程的金额
	 */
	public SnsShareInfo(String shareTitle, String sharePicUrl, String shareWebUrl, String courseQaName, int shareType, String content, String share_val, String type, String price) {
		this.shareTitle = shareTitle;
		this.sharePicUrl = sharePicUrl;
		this.shareWebUrl = shareWebUrl;
		this.courseQaName = courseQaName;
		this.shareType = shareType;
		this.content = content;
		this.share_val = share_val;
		this.type = type;
		this.price = price;
	}


	/**
	 * @param sharePicUrl  分享图片
	 * @param subject 分享课程名称
	 * @param content 分享内容
	 * @param price  分享课程价格
	 * @param share_val 分享课程值
	 * @param type 类型
	 */
	public SnsShareInfo(String sharePicUrl, String subject, String content, String price, String share_val, String type) {
		// Title, web URL and courseQaName stay null and shareType stays 0. The activity fills the
		// first three with defaults, but not shareType.
		super();
		this.sharePicUrl = sharePicUrl;
		this.subject = subject;
		this.content = content;
		this.price = price;
		this.share_val = share_val;
		this.type = type;
	}

	/**
	 * @param sharePicUrl  分享图片
	 * @param subject 分享名称
	 * @param content 分享内容
	 * @param share_val 分享值
	 * @param type  类型
	 */
	public SnsShareInfo(String sharePicUrl, String subject, String content, String share_val, String type) {
		// Same as the six-argument form, without a price, which stays null.
		super();
		this.sharePicUrl = sharePicUrl;
		this.subject = subject;
		this.content = content;
		this.share_val = share_val;
		this.type = type;
	}
	
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShare_val() {
		return share_val;
	}

	public void setShare_val(String share_val) {
		this.share_val = share_val;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getCourseQaName() {
		return courseQaName;
	}

	public void setCourseQaName(String courseQaName) {
		this.courseQaName = courseQaName;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getSharePicUrl() {
		return sharePicUrl;
	}

	public void setSharePicUrl(String sharePicUrl) {
		this.sharePicUrl = sharePicUrl;
	}

	public String getShareWebUrl() {
		return shareWebUrl;
	}

	public void setShareWebUrl(String shareWebUrl) {
		this.shareWebUrl = shareWebUrl;
	}

}
