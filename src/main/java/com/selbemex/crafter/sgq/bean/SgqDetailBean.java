/*
 * Wraps one SgqListItemInfo under data, the single-item counterpart of SgqDeleteSgqBean's list.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SgqDetailBean extends BaseSerializableBean{

	private static final long serialVersionUID = -5310161817780449422L;
	private SgqListItemInfo data;

	public SgqListItemInfo getData() {
		return data;
	}

	public void setData(SgqListItemInfo data) {
		this.data = data;
	}
	
}
