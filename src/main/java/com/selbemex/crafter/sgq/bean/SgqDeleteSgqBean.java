/*
 * Response wrapper whose data is a list of SgqListItemInfo; the getter hands back the stored list,
 * not a copy.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class SgqDeleteSgqBean extends BaseSerializableBean{

	private static final long serialVersionUID = -5310161817780449422L;
	private ArrayList<SgqListItemInfo> data;

	public ArrayList<SgqListItemInfo> getData() {
		return data;
	}

	public void setData(ArrayList<SgqListItemInfo> data) {
		this.data = data;
	}
	
}
