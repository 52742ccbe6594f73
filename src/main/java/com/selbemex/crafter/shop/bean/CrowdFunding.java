/*
 * Response bean for crowdfunding items that holds one CrowdFundingData under data.
 */
package com.selbemex.crafter.shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 文件名：CrowdFunding <br>
 * 描述：众筹周边<br>
 */
public class CrowdFunding extends BaseSerializableBean {
	private CrowdFundingData data;

	public CrowdFundingData getData() {
		return data;
	}

	public void setData(CrowdFundingData data) {
		this.data = data;
	}

}
