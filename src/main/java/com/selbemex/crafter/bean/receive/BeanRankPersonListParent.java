/*
 * Holds a List of BeanRankPersonList under data; getData returns null until setData supplies a
 * list.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanRankPersonListParent  extends BaseSerializableBean{
	List<BeanRankPersonList> data;

	public List<BeanRankPersonList> getData() {
		return data;
	}

	public void setData(List<BeanRankPersonList> data) {
		this.data = data;
	}
	
}
