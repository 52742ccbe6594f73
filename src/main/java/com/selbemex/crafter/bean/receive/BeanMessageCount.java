/*
 * Holds per-kind message tallies as Strings alongside an overall total kept as a long, with plain
 * accessors and no logic.
 */
package com.selbemex.crafter.bean.receive;

/**
 * @Name: 消息总数
 */
public class BeanMessageCount {
	String circle;
	String pm;
	String at; 
	String replay;
	String comment;
	/**
	 * Unlike the String fields, count is a primitive long, so it reads 0 rather than null when
	 * never set. Nothing here derives it from the other fields.
	 */
	long count;
	
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getReplay() {
		return replay;
	}
	public void setReplay(String replay) {
		this.replay = replay;
	}
	public String getAt() {
		return at;
	}
	public void setAt(String at) {
		this.at = at;
	}
	public String getPm() {
		return pm;
	}
	public void setPm(String pm) {
		this.pm = pm;
	}
	public String getCircle() {
		return circle;
	}
	public void setCircle(String circle) {
		this.circle = circle;
	}
	public long getCount() {
		return count;
	}
	public void setCount(long count) {
		this.count = count;
	}
	
	
}
