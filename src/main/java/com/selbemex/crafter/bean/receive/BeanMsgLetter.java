/*
 * Holds one private-message entry as eight String fields with matching getters and setters and no
 * logic.
 */
package com.selbemex.crafter.bean.receive;

/**
 * @Name: 私信内容
 */
public class BeanMsgLetter {
	/**
	 * dateline and dateshow are both kept as text with no conversion here, so any parsing or
	 * formatting of the time happens in callers.
	 */
	String dateline;
	String name;
	String avatar;
	String daren;
	String message;
	String news;
	/**
	 * msgfromid is a String, so comparing it with another id needs equals rather than ==.
	 */
	String msgfromid;
	String dateshow;
	
	public String getMsgfromid() {
		return msgfromid;
	}
	public void setMsgfromid(String msgfromid) {
		this.msgfromid = msgfromid;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getDaren() {
		return daren;
	}
	public void setDaren(String daren) {
		this.daren = daren;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getNews() {
		return news;
	}
	public void setNews(String news) {
		this.news = news;
	}
	public String getDateshow() {
		return dateshow;
	}
	public void setDateshow(String dateshow) {
		this.dateshow = dateshow;
	}
	
	
}
