/*
 * Serializable pair of SgqCateInfo lists, inCircle and unCircle, each read and replaced whole
 * through its getter and setter.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class SgqUserCateInfo extends BaseSerializableBean {

	private static final long serialVersionUID = 3962435413860668415L;
	//圈子
	private ArrayList<SgqCateInfo> inCircle;
	//非圈子
	private ArrayList<SgqCateInfo> unCircle;

	/**
	 * Returns the stored list itself, so changes made by callers change this bean. The list is
	 * null until it is set.
	 */
	public ArrayList<SgqCateInfo> getInCircle() {
		return inCircle;
	}

	public void setInCircle(ArrayList<SgqCateInfo> inCircle) {
		this.inCircle = inCircle;
	}

	public ArrayList<SgqCateInfo> getUnCircle() {
		return unCircle;
	}

	public void setUnCircle(ArrayList<SgqCateInfo> unCircle) {
		this.unCircle = unCircle;
	}
}
