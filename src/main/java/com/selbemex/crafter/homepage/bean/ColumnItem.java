/*
 * Serializable holder for one column entry's string fields, parsed from the group-column list
 * response and shown in that list.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class ColumnItem extends BaseSerializableBean
{
    public String column_id;
    public String title;
    public String host_pic;
    public String head_pic;
    public String add_time;
    public String column_type;
    public String topic_url;
    public String show_url;
    public String topic_name;

}
