/*
 * Response bean wrapping one BeanCurriculumSellOrdersInfoData under data, which holds the buyer
 * order list and its counts.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 文件名：BeanCurriculumSellOrdersInfo <br>
 * 描述：课程买家订单列表<br>
 */
public class BeanCurriculumSellOrdersInfo extends BaseSerializableBean {
	/**
	 * Same value as the constant of the same name in BeanCurriculumOrderlistSeller.
	 */
	public static final int STATUS_CURRICULUM_LIST_ALL = -202;

	private BeanCurriculumSellOrdersInfoData data;

	public BeanCurriculumSellOrdersInfoData getData() {
		return data;
	}

	public void setData(BeanCurriculumSellOrdersInfoData data) {
		this.data = data;
	}

}
