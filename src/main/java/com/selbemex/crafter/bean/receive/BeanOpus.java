/*
 * Holds a list of BeanOpusItem under data, which stays null until setData is called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.ArrayList;

/**
 * Name: BeanOpus
 * Description: 描述(术课列表实体原版)
 */
public class BeanOpus extends BaseSerializableBean{

	/**
	 * Pinned serialVersionUID for serialized copies of this class.
	 */
	private static final long serialVersionUID = -5657790803881740156L;
	private ArrayList<BeanOpusItem> data;

	public ArrayList<BeanOpusItem> getData() {
		return data;
	}

	public void setData(ArrayList<BeanOpusItem> data) {
		this.data = data;
	}
}
