/*
 * Payload of a circle list page: counts, the current circle's about info, an advertising slot and
 * the circles themselves. Unlike the wrapper beans, it extends no base class.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.Advertising;

import java.util.ArrayList;

public class SgqListDataInfo {
	/**
	 * Counts arrive as strings, so callers must parse them before doing arithmetic, and the value
	 * is null when it was never set.
	 */
	private String collectCount;//收藏圈子数
	private SgqListCircleInfo about;//圈子信息
	private String circleCount;//我创建的圈子数
	private String prix;//0-私密/我收藏的,1-公开/创建的圈子
	private Advertising advertising;//广告位
	private ArrayList<SgqListItemInfo> list;//圈子列表
	public String getCollectCount() {
		return collectCount;
	}
	public void setCollectCount(String collectCount) {
		this.collectCount = collectCount;
	}
	public ArrayList<SgqListItemInfo> getList() {
		return list;
	}
	public void setList(ArrayList<SgqListItemInfo> list) {
		this.list = list;
	}
	public SgqListCircleInfo getAbout() {
		return about;
	}
	public void setAbout(SgqListCircleInfo about) {
		this.about = about;
	}
	public String getCircleCount() {
		return circleCount;
	}
	public void setCircleCount(String circleCount) {
		this.circleCount = circleCount;
	}
	public String getPrix() {
		return prix;
	}
	public void setPrix(String prix) {
		this.prix = prix;
	}
	public Advertising getAdvertising() {
		return advertising;
	}
	public void setAdvertising(Advertising advertising) {
		this.advertising = advertising;
	}
}
