/*
 * Response wrapper around one SgqListDataInfo, which carries a circle list page with its counts,
 * about info and advertising.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SgqListBean extends BaseSerializableBean{

	private static final long serialVersionUID = -8079941518798214976L;
	
	/**
	 * 实体对象
	 */
	private SgqListDataInfo data;

	
	public SgqListDataInfo getData() {
		return data;
	}

	public void setData(SgqListDataInfo data) {
		this.data = data;
	}

}
