package com.selbemex.crafter.bean;

/**
 * 类说明: activity类型4布局的实体类（表情）
 */

public class BeanRVTypeEvent extends BaseSerializableBean {
    public String article_id; //活动id
    public String c_id;       //活动备注id
    public String c_name;      //活动名字
    /**
     * Both are strings, so callers compare text values rather than numbers.
     */
    public String is_vote;     //是否能投票
    public String votes;       //投票数量
    /**
     * Per the note, "0" means comment and "1" means attend.
     */
    public String event_status; //（0：评论  1：赴约）
}
