/*
 * Holds the ranking list as BeanRankItem entries under data, which is null until setData is
 * called.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @Name: 排行榜列表
 */
public class BeanRankParent extends BaseSerializableBean{
	List<BeanRankItem> data;

	public List<BeanRankItem> getData() {
		return data;
	}

	public void setData(List<BeanRankItem> data) {
		this.data = data;
	}
}
