/*
 * Wraps one SgqListCircleInfo under data; the same info type also appears as the about field of
 * SgqListDataInfo.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SgqListCircleBean extends BaseSerializableBean{

	private static final long serialVersionUID = 8935262229732324206L;
	private SgqListCircleInfo data;
	public SgqListCircleInfo getData() {
		return data;
	}
	public void setData(SgqListCircleInfo data) {
		this.data = data;
	}
	
}
