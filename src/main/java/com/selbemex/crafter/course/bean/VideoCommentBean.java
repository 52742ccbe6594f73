/*
 * One video course comment. Unlike the beans above it does not extend BaseSerializableBean, and it
 * keeps an int add_time_stamp beside the add_time string.
 */
package com.selbemex.crafter.course.bean;

import java.util.List;

/**
 * @ClassName: VideoCommentBean
 * @Description: TODO(视频课程评论列表)
 */
public class VideoCommentBean {
	public String comment_id;
	public String user_id;
	public String username;
	public String avatar;
	public int add_time_stamp;
	public String add_time;
	public String touid;
	public String touid_name;
	public String comment;
	public String class_id;
	public List<VideoCommentBean> son;
}
