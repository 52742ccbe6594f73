/*
 * Holds the list of comment, reply and mention entries as BeanMsgComment items under data.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.tabmy.bean.BeanMsgComment;

import java.util.List;

/**
 * @Name: 评论，回复，@我的列表
 */
public class BeanMsgCommentList extends BaseSerializableBean {
	/**
	 * The explicit null matches the default; getData stays null until setData supplies a list, so
	 * check before iterating.
	 */
	List<BeanMsgComment> data = null;

	public List<BeanMsgComment> getData() {
		return data;
	}

	public void setData(List<BeanMsgComment> data) {
		this.data = data;
	}
	
}
