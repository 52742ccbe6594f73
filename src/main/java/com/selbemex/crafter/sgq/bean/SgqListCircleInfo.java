/*
 * Holds one circle's descriptive fields plus its managers as SgqUserInfo entries; is_owner is
 * compared with CIRCEL_OWNER to tell owned circles from collected ones.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class SgqListCircleInfo extends BaseSerializableBean{

	private static final long serialVersionUID = 1994783735669465439L;
	
	/**是否是圈主圈子类型，“1”是圈主圈子，其他是收藏圈子*/
	public static final String CIRCEL_OWNER = "1";
	
	private String is_owner;
	private String cate_id;
	private String cate_des;
	private String cate_name;
	private String cate_logo;
	/**
	 * The setter stores and the getter returns this same ArrayList, so every holder of it shares
	 * one list.
	 */
	private ArrayList<SgqUserInfo> manager;
	
	public String getIs_owner() {
		return is_owner;
	}
	public void setIs_owner(String is_owner) {
		this.is_owner = is_owner;
	}
	public String getCate_id() {
		return cate_id;
	}
	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}
	public String getCate_des() {
		return cate_des;
	}
	public void setCate_des(String cate_des) {
		this.cate_des = cate_des;
	}
	public String getCate_name() {
		return cate_name;
	}
	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}
	public String getCate_logo() {
		return cate_logo;
	}
	public void setCate_logo(String cate_logo) {
		this.cate_logo = cate_logo;
	}
	public ArrayList<SgqUserInfo> getManager() {
		return manager;
	}
	public void setManager(ArrayList<SgqUserInfo> manager) {
		this.manager = manager;
	}
	/**
	 * Builds a debug string from every field except is_owner; manager is printed through the
	 * list's own toString, which calls toString on each SgqUserInfo.
	 */
	@Override
	public String toString() {
		return "SgqListCircleInfo [cate_id=" + cate_id + ", cate_des=" + cate_des + ", cate_name=" + cate_name + ", cate_logo="
				+ cate_logo + ", manager=" + manager + "]";
	}
	
}
