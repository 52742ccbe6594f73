/*
 * Serializable page of buyer orders for courses. It holds the list of order items plus order
 * counts, one total and three per state, all kept as strings. Each field stays null until its
 * setter is called.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 文件名：BeanCurriculumSellOrdersInfoData <br>
 * 描述：课程买家订单列表数据 <br>
 */
public class BeanCurriculumSellOrdersInfoData implements Serializable {
	/**
	 * Null until set, so a reader must handle a missing list as well as an empty one.
	 */
	private List<BeanCurriculumOrderBuyerItem> list;
	private String daifukuan_count;// 待付款
	private String daifahuo_count;// 待发货
	/**
	 * Held as a string like the per-state counts, so it needs parsing before it can be compared
	 * with them.
	 */
	private String all_count;
	private String yifahuo_count;// 已发货

	public List<BeanCurriculumOrderBuyerItem> getList() {
		return list;
	}

	public void setList(List<BeanCurriculumOrderBuyerItem> list) {
		this.list = list;
	}

	public String getDaifukuan_count() {
		return daifukuan_count;
	}

	public void setDaifukuan_count(String daifukuan_count) {
		this.daifukuan_count = daifukuan_count;
	}

	public String getDaifahuo_count() {
		return daifahuo_count;
	}

	public void setDaifahuo_count(String daifahuo_count) {
		this.daifahuo_count = daifahuo_count;
	}

	public String getAll_count() {
		return all_count;
	}

	public void setAll_count(String all_count) {
		this.all_count = all_count;
	}

	public String getYifahuo_count() {
		return yifahuo_count;
	}

	public void setYifahuo_count(String yifahuo_count) {
		this.yifahuo_count = yifahuo_count;
	}

}
