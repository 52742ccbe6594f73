/*
 * One page of video comments: an int limit and an int add_time around the comment list.
 */
package com.selbemex.crafter.course.bean;

import java.util.List;

/**
 * @ClassName: VideoCommentListBean
 * @Description: TODO(视频课程评论列表)
 */
public class VideoCommentListBean {
	public int limit;
	public int add_time;
	public List<VideoCommentBean> list;
}
