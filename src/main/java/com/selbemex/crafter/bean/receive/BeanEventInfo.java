/*
 * Holds the entries of one topic's detail in a list field, without the serializable base class.
 */
package com.selbemex.crafter.bean.receive;

import java.util.ArrayList;

/**
 * 专题详情Bean类
 * 
 */
public class BeanEventInfo {
	private ArrayList<BeanEventItem> list;
	public ArrayList<BeanEventItem> getList() {
		return list;
	}
	public void setList(ArrayList<BeanEventItem> list) {
		this.list = list;
	}
}
