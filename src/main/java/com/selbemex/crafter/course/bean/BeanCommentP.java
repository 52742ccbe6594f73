/*
 * Has the same comment shape as BeanComment plus a course_subject field, all held as public
 * fields.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.util.List;

public class BeanCommentP extends BaseSerializableBean {
	public String lasttime;
	public String course_subject;
	public String add_time;
	public String article_id;
	public String avatar;
	public String comment;
	public String comment_id;
	public String create_time;
	public String hand_daren;
	public VipInfo vip_info;
	public String hand_id;
	/**
	 * The children are plain BeanComment objects, so nested replies carry no course_subject.
	 */
	public List<BeanComment> son;
	public String son_num;
	public String touid;
	public String touname;
	public String user_id;
	public String user_name;
}
