/*
 * Carries a list of course comments as BeanComment entries under data. Each entry may nest its
 * replies through its son list.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * @ClassName: CommentsBase
 * @Description: 课程评论列表数据
 */
public class CommentsBase extends BaseSerializableBean {
	private List<BeanComment> data;

	public List<BeanComment> getData() {
		return data;
	}

	public void setData(List<BeanComment> data) {
		this.data = data;
	}
}
