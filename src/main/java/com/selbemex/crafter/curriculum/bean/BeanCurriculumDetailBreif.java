/*
 * Holds the discussion items under data; getData returns the stored list itself, which is null
 * until set or parsed.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 作用：课程简介下的讨论区（第二页）
 *
 */
public class BeanCurriculumDetailBreif extends BaseSerializableBean{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Same value as the constant in BeanCurriculumDetailBreifComment, so comparing a status with
	 * either constant gives the same result.
	 */
	public static final int STATUS_LIST_ALL = -110603;

	private List<BeanCurriculumDetailBreifDiscussItem> data;

	public List<BeanCurriculumDetailBreifDiscussItem> getData() {
		return data;
	}

	public void setData(List<BeanCurriculumDetailBreifDiscussItem> data) {
		this.data = data;
	}
}
