/*
 * Response bean whose data field holds a list of per-course seller entries, each a
 * BeanCurriculumSellInfo.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 文件名：BeanCurriculumOrderlistSeller <br>
 * 描述：如果是课程订单，卖家属性展示<br>
 */
public class BeanCurriculumOrderlistSeller extends BaseSerializableBean {
	/**
	 * Same value as the constant of the same name in BeanCurriculumSellOrdersInfo.
	 */
	public static final int STATUS_CURRICULUM_LIST_ALL = -202;
	private static final long serialVersionUID = 1L;

	private List<BeanCurriculumSellInfo> data;

	public List<BeanCurriculumSellInfo> getData() {
		return data;
	}

	public void setData(List<BeanCurriculumSellInfo> data) {
		this.data = data;
	}

}
