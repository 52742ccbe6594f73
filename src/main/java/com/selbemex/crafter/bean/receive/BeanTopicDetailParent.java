/*
 * Wraps one BeanTopicDetail in data; the field has package access, so code in the same package can
 * bypass the accessors.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/*
 * 贴吧内 --- 专题 底层 根Bean
 */
public class BeanTopicDetailParent extends BaseSerializableBean {
	BeanTopicDetail data;

	public BeanTopicDetail getData() {
		return data;
	}

	public void setData(BeanTopicDetail data) {
		this.data = data;
	}
}
