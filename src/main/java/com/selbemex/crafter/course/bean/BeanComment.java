/*
 * Carries one comment record as public string fields plus an attached VipInfo. The son list holds
 * nested BeanComment replies, and son_num is a separate string rather than a count derived from
 * that list.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

import java.util.List;

public class BeanComment extends BaseSerializableBean {
	public String lasttime;
	public String add_time;
	public String article_id;
	public String avatar;
	public String comment;
	public String comment_id;
	public String create_time;
	public String hand_daren;
	public String hand_id;
	public VipInfo vip_info;
	public List<BeanComment> son;
	public String son_num;
	public String touid;
	public String touname;
	public String user_id;
	public String user_name;
}
