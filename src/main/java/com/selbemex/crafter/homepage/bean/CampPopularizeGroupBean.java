/*
 * Carries one group entry's figures as plain fields with getters and setters and no logic, and
 * unlike most beans in this package it does not extend BaseSerializableBean. Only differ_time is
 * numeric; the eleven other fields are strings, including prices, counts and times.
 */
package com.selbemex.crafter.homepage.bean;

/**
 * 训练营系列课程详情的推广拼团类
 */
public class CampPopularizeGroupBean {

    /**
     * group_buy_price抢购价格
     * head_pic头像
     * group_name姓名
     * differ_time拼团还剩
     * group_id当前课程拼团id
     * sgk_group_id总拼团id
     * group_type拼团的类型
     * group_price拼团原价
     * end_time拼团结束时间
     * is_validity拼团有效性
     * user_count还差几人拼团成功
     */

    private long differ_time;
    /**
     * Price values are strings, so any arithmetic or comparison needs the caller to parse them,
     * and that parsing fails on empty or non-numeric text.
     */
    private String group_buy_price;
    private String group_name;
    private String head_pic;
    private String group_id;
    private String sgk_group_id;
    private String group_type;
    private String group_price;
    /**
     * is_validity is a string flag, not a boolean, so any check compares text.
     */
    private String is_validity;
    private String end_time;
    /**
     * user_count is also text; a caller computing with it must parse it first.
     */
    private String user_count;
    private String topic_url;

    /**
     * A primitive long, so an absent value reads as 0 rather than null, the same as a real zero.
     */
    public long getDiffer_time() {
        return differ_time;
    }

    public void setDiffer_time(long differ_time) {
        this.differ_time = differ_time;
    }

    public String getGroup_buy_price() {
        return group_buy_price;
    }

    public void setGroup_buy_price(String group_buy_price) {
        this.group_buy_price = group_buy_price;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getSgk_group_id() {
         return sgk_group_id;
     }

     public void setSgk_group_id(String sgk_group_id) {
         this.sgk_group_id = sgk_group_id;
     }

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public String getGroup_price() {
        return group_price;
    }

    public void setGroup_price(String group_price) {
        this.group_price = group_price;
    }

    public String getIs_validity() {
        return is_validity;
    }

    public void setIs_validity(String is_validity) {
        this.is_validity = is_validity;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    /** 功能：
     *     拼团倒计时链接
     *
     **/
    public String getTopic_url() {
        return topic_url;
    }

    /**
     * Stored as given; no format check is made.
     */
    public void setTopic_url(String topic_url) {
        this.topic_url = topic_url;
    }

}
