/*
 * Pairs a list of SgqUserInfo entries with a count kept as a String. Nothing ties the count to the
 * list's size, so each one has to be set on its own.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

public class SgqDetailLaudList extends BaseSerializableBean{

	private static final long serialVersionUID = 2962956053749902345L;
	private ArrayList<SgqUserInfo> laudList;
	private String laudCount;
	public ArrayList<SgqUserInfo> getLaudList() {
		return laudList;
	}
	public void setLaudList(ArrayList<SgqUserInfo> laudList) {
		this.laudList = laudList;
	}
	public String getLaudCount() {
		return laudCount;
	}
	public void setLaudCount(String laudCount) {
		this.laudCount = laudCount;
	}
	
	
	
}
