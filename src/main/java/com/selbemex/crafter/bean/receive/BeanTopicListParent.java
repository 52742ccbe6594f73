/*
 * Wraps one BeanTopicList in a package-private data field that is also exposed by a getter and
 * setter.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/*
 * 贴吧内 --- 专题 顶层根Bean
 */
public class BeanTopicListParent extends BaseSerializableBean {
	BeanTopicList data;

	public BeanTopicList getData() {
		return data;
	}

	public void setData(BeanTopicList data) {
		this.data = data;
	}
}
