/*
 * Wraps the course appraisal data as one AppraiseBean under data. It adds nothing beyond its
 * getter, its setter and what BaseSerializableBean provides.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.course.bean.ClassDetailInfo.AppraiseBean;

/**
* @ClassName: CommentAppraise
* @Description: TODO(课程对应评论信息)
*/
@SuppressWarnings("serial")
public class CommentAppraise extends BaseSerializableBean {
	private AppraiseBean data;

	public AppraiseBean getData() {
		return data;
	}

	public void setData(AppraiseBean data) {
		this.data = data;
	}

}
