/*
 * Wraps one BeanCurriculumDetailData under data, which stays null until it is set or parsed, so
 * callers check it first.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 作用：单课程介绍第一页
 *
 */
public class BeanCurriculumDetail extends BaseSerializableBean{

	private BeanCurriculumDetailData data;

	public BeanCurriculumDetailData getData() {
		return data;
	}

	public void setData(BeanCurriculumDetailData data) {
		this.data = data;
	}
}
