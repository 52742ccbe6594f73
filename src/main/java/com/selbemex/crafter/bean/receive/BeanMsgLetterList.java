/*
 * Holds the private-message list as BeanMsgLetter items under data; it is null until setData is
 * called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @Name: 私信
 */
public class BeanMsgLetterList extends BaseSerializableBean{
	List<BeanMsgLetter> data;

	public List<BeanMsgLetter> getData() {
		return data;
	}

	public void setData(List<BeanMsgLetter> data) {
		this.data = data;
	}
}
