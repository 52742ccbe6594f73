/*
 * Holds one video's comment items under data; getData returns the stored list reference, which is
 * null until set or parsed.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 作用：某一个视频的评论
 *
 */
public class BeanCurriculumDetailBreifComment extends BaseSerializableBean{

	public static final int STATUS_LIST_ALL = -110603;

	private List<BeanCurriculumDetailBreifCommentItem> data;

	public List<BeanCurriculumDetailBreifCommentItem> getData() {
		return data;
	}

	public void setData(List<BeanCurriculumDetailBreifCommentItem> data) {
		this.data = data;
	}
}
