/*
 * Describes one navigation entry for the market as five id and name pairs: category, goods kind,
 * material, second category and sort. Every field is a private String reached through its own
 * getter and setter. No method reads or checks another field, so an id and its name can be set
 * independently.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketNavBean extends BaseSerializableBean {
	/**
	 * Each id field here is followed by its matching name field, and all of them start as null.
	 */
	private String cate_id;
	private String cate_name;
	private String good_kinds;
	private String good_kinds_name;
	private String material_id;
	private String material_name;
	/**
	 * The second category pair is held apart from cate_id and cate_name, so setting one pair
	 * leaves the other as it was.
	 */
	private String second_cate_id;
	private String second_cate_name;
	private String sort_id;
	private String sort_name;

	public String getCate_id() {
		return cate_id;
	}

	public void setCate_id(String cate_id) {
		this.cate_id = cate_id;
	}

	public String getGood_kinds() {
		return good_kinds;
	}

	public void setGood_kinds(String good_kinds) {
		this.good_kinds = good_kinds;
	}

	public String getMaterial_id() {
		return material_id;
	}

	public void setMaterial_id(String material_id) {
		this.material_id = material_id;
	}

	public String getSecond_cate_id() {
		return second_cate_id;
	}

	public void setSecond_cate_id(String second_cate_id) {
		this.second_cate_id = second_cate_id;
	}

	public String getSort_id() {
		return sort_id;
	}

	public void setSort_id(String sort_id) {
		this.sort_id = sort_id;
	}

	public String getCate_name() {
		return cate_name;
	}

	public void setCate_name(String cate_name) {
		this.cate_name = cate_name;
	}

	public String getGood_kinds_name() {
		return good_kinds_name;
	}

	public void setGood_kinds_name(String good_kinds_name) {
		this.good_kinds_name = good_kinds_name;
	}

	public String getMaterial_name() {
		return material_name;
	}

	public void setMaterial_name(String material_name) {
		this.material_name = material_name;
	}

	public String getSecond_cate_name() {
		return second_cate_name;
	}

	public void setSecond_cate_name(String second_cate_name) {
		this.second_cate_name = second_cate_name;
	}

	public String getSort_name() {
		return sort_name;
	}

	public void setSort_name(String sort_name) {
		this.sort_name = sort_name;
	}
}
