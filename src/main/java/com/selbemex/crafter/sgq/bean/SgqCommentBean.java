/*
 * Wraps a single SgqCommentInfo under data in a response bean; data is null until set.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class SgqCommentBean extends BaseSerializableBean{

	private static final long serialVersionUID = -7229121970932074545L;
	private SgqCommentInfo data;
	public SgqCommentInfo getData() {
		return data;
	}
	public void setData(SgqCommentInfo data) {
		this.data = data;
	}
	
}
