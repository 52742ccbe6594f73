/*
 * Carries a list of SgqCateInfo tags under data; the getter returns the stored list itself, so a
 * caller's changes show up in the bean.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class SgqCateBean extends BaseSerializableBean{

	private static final long serialVersionUID = -7229121970932074545L;
	
	private ArrayList<SgqCateInfo> data;

	public ArrayList<SgqCateInfo> getData() {
		return data;
	}

	public void setData(ArrayList<SgqCateInfo> data) {
		this.data = data;
	}
	
	
}
