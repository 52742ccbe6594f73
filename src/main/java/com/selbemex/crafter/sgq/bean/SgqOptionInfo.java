/*
 * Mutable serializable bean for one list filter option: a logo string, an int select type and an
 * int name value, each with a plain getter and setter.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 手作圈列表筛选 筛选框实体
 */
public class SgqOptionInfo extends BaseSerializableBean{
	/**
	 * The four TYPE constants are the distinct ints 1 to 4; setSelectType stores any int without
	 * checking it against them.
	 */
	public  static final int TYPE_NEW=1;//选择 最新
	public  static final int TYPE_BOUTIQUE=2;//选择 精华
	public  static final int TYPE_HOT=3;//选择 热点
	public  static final int TYPE_SALE=4;//选择 兜售

	private static final long serialVersionUID = 3821878875029430405L;
	private String cate_logo;
	private int selectType;
	private int selectNameRes;

	public String getCate_logo() {
		return cate_logo;
	}
	public void setCate_logo(String cate_logo) {
		this.cate_logo = cate_logo;
	}

	public int getSelectType() {
		return selectType;
	}

	public void setSelectType(int selectType) {
		this.selectType = selectType;
	}

	public int getSelectNameRes() {
		return selectNameRes;
	}

	public void setSelectNameRes(int selectNameRes) {
		this.selectNameRes = selectNameRes;
	}
}
