/*
 * Wraps the result of a course comment deletion. Its data is a CommentsDelRltData holding a num
 * string and a comment_data list.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
* @ClassName: CommentsDelRlt
* @Description: TODO(课程评论删除数据)
*/
public class CommentsDelRlt extends  BaseSerializableBean {
	private CommentsDelRltData data;

	public CommentsDelRltData getData() {
		return data;
	}

	public void setData(CommentsDelRltData data) {
		this.data = data;
	}
}
