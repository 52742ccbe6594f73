/*
 * Flat record of a group with ids, type, name, head picture, user count, end time and topic URL;
 * every field is a public String that defaults to null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class GroupItem extends BaseSerializableBean {

    public String group_id;
    public String sgk_group_id;
    public String group_type;
    public String group_name;
    public String head_pic;
    public String user_count;
    public String end_time;
    public String topic_url;

}
