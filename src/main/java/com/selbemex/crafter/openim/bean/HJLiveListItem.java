/*
 * Holds one live list entry. Every scalar value, including counts, times and price, is a string.
 * The attached replay material is a list of Parcelable HJLiveReplayItem.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 直播列表中条目的数据
 */

public class HJLiveListItem extends BaseSerializableBean{


    public String id;
    public String title;
    public String uid;
    public String add_time;
    public String start_time;
    public String cover;
    public String buy_num;
    public String live_type;
    public String user_about;
    public String state;
    public String error_msg;
    public String group_id;
    public String price;
    public String time_length;
    public String end_time;
    /**
     * Uses the same HJLiveReplayItem type as LiveDetailData.feed_list.
     */
    public List<HJLiveReplayItem> feed_list;
}
