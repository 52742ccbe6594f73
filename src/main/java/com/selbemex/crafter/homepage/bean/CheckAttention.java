/*
 * Exposes a single status string through a public data field, with no accessors.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * Description:关注的实体类
 */
public class CheckAttention extends BaseSerializableBean {

	public CheckAttnData data;

	public class CheckAttnData{
		public String status;
	}
}
