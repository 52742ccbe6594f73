/*
 * Holds a single BeanSearchUser under data, unlike BeanSearchMoreUser, which holds a List of them.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * @Name: BeanSerachMoreUser
 * @Description:更多结果的列表
 */
public class BeanSerachMoreUser  extends BaseSerializableBean{
BeanSearchUser data;

public BeanSearchUser getData() {
	return data;
}

public void setData(BeanSearchUser data) {
	this.data = data;
}
}
