/*
 * Exposes a public list of CouponItem entries under data, without accessors.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class CouponBase extends BaseSerializableBean {
	public List<CouponItem> data;
}
