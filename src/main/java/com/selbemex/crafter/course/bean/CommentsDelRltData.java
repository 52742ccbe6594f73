/*
 * Payload of a comment deletion: num as a string, plus comment_data as a list of BeanComment
 * entries.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 
 * @ClassName: CommentsDelRltData
 * @Description: TODO(课程评论删除数据)
 */
public class CommentsDelRltData extends BaseSerializableBean {
	public String num;
	public List<BeanComment> comment_data;
}
