/*
 * Collects the fields of several kinds of info-flow content in one flat class: a user profile with
 * tags and works, a group, a topic, an ad, a seat and fundraising buyer data. Nothing ties a field
 * to a kind, so any field may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class InfoAdv extends BaseSerializableBean {

    public String uid;
    public String avatar;
    public String nick_name;
    public String is_daren;
    public String guanzhu_status;
    public String course_count;
    public String fen_count;
    public String video_count;
    /**
     * The tag and works lists mirror the ones in FocusItem, using the same InfoTag and FocusWorks
     * types.
     */
    public List<InfoTag> tag_list;
    public List<FocusWorks> list;


    public String content;
    public String cover;
    public String pic;
    public String mob_h5_url;
    public String template;
    public String subject;
    public String id;
    public String head_pic;
    public String user_count;
    public String start_time;
    public String end_time;
    public String group_name;
    public String group_id;
    public String group_type;
    public String ad_type;
    public String topic_id;
    public String topic_url;
    public String circle_count;
    public String title;
    public String state;
    //是否正在显示进度
    public boolean isShowingProgress;
    /**
     * Primitive booleans here default to false, unlike the String fields, which default to null.
     */
    public boolean alHandleAttent;

    //-------席位相关字段---------
    public String m_logo;
    public String c_id;
    public String c_type;
    public String c_name;
    public String c_content;
    public String c_time;
    public String c_status;
    public String c_url;
    //-------席位相关字段---------

    //商品筹款名字
    public String uname;
    public String buy_num;

}
