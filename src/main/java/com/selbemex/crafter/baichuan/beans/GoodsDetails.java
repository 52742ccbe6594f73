/*
 * A wrapper whose single public field holds one goods record as a GoodsInfo.
 */
package com.selbemex.crafter.baichuan.beans;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class GoodsDetails extends BaseSerializableBean {
	public GoodsInfo data;
}
