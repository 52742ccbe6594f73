/*
 * Holds one market goods item as private fields, each with a getter and a setter. Apart from
 * tag_id and shop_type, which are ints, every value is kept as a String, including the prices,
 * counts and picture fields.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class MarketItemInfo extends BaseSerializableBean {
	private String cate;
	private String discount_price;
	private String open_iid;
	/**
	 * pic_url and picurl are separate fields with their own accessors, so setting one leaves the
	 * other unchanged.
	 */
	private String pic_url;
	/**
	 * pics is a single String, not a list, unlike the image lists in GoodsInfo.
	 */
	private String pics;
	private String price;
	private String properties_and_values;
	private String title;
	private String num_iid;
	private String picurl;
	/**
	 * tag_id and shop_type default to 0 when they are never set, while the String fields default
	 * to null.
	 */
	private int tag_id;
	private int shop_type;
	private String num;
	/**
	 * yh_price and discount_price are separate fields, and neither is derived from price.
	 */
	private String yh_price;
	/**
	 * sum and num are distinct String fields, and each is read and written only through its own
	 * pair of accessors.
	 */
	private String sum;

	public void setDiscount_price(String discount_price) {
		this.discount_price = discount_price;
	}

	public void setOpen_iid(String open_iid) {
		this.open_iid = open_iid;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setProperties_and_values(String properties_and_values) {
		this.properties_and_values = properties_and_values;
	}

	public void setShop_type(int shop_type) {
		this.shop_type = shop_type;
	}

	public void setTag_id(int tag_id) {
		this.tag_id = tag_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDiscount_price() {
		return discount_price;
	}

	public String getOpen_iid() {
		return open_iid;
	}

	public String getPic_url() {
		return pic_url;
	}

	public String getPics() {
		return pics;
	}

	public String getPrice() {
		return price;
	}

	public String getProperties_and_values() {
		return properties_and_values;
	}

	public int getShop_type() {
		return shop_type;
	}

	public int getTag_id() {
		return tag_id;
	}

	public String getTitle() {
		return title;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setYh_price(String yh_price) {
		this.yh_price = yh_price;
	}

	public void setSum(String sum) {
		this.sum = sum;
	}

	public String getCate() {
		return cate;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getNum() {
		return num;
	}

	public String getYh_price() {
		return yh_price;
	}

	public String getSum() {
		return sum;
	}
}
