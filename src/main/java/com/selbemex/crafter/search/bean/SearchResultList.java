/*
 * Holds one global search hit as text fields with getters and setters. One field set covers every
 * result kind, and any field never filled stays null. Counts, price and flags are all kept as
 * String, which leaves parsing to callers. vip_info is the only public field and has no accessor;
 * its nested type holds just vip_type.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 全局搜索的一条结果（教程、课堂、手工圈、市集、话题或用户）
 */
public class SearchResultList extends BaseSerializableBean {
    /**
     * Read and written directly, because no getter or setter exists for it; it is null until
     * assigned.
     */
    public VipInfo vip_info;
    private String id;
    /**
     * pic and picurl are two separate picture fields, and neither falls back to the other in this
     * class.
     */
    private String pic;
    private String picurl;
    private String subject;
    private String uname;
    /**
     * is_daren and if_vip are flags held as strings, with no boolean conversion anywhere here, so
     * compare them as text.
     */
    private String is_daren;
    /**
     * view, collect_count, comment_count, laud and sum are text, not numbers. Parse them before
     * comparing or adding, and guard against null, since nothing here checks that they hold
     * digits.
     */
    private String view;
    private String collect_count;
    private String comment_count;
    private String laud;
    private String yh_price;
    private String sum;
    private String topic_name;
    private String description;
    private String avatar;
    private String nick_name;
    private String if_vip;
    /**
     * article_id, circle_item_id, num_iid and user_id sit beside id as separate identifiers, and
     * this class never derives one from another.
     */
    private String article_id;
    private String circle_item_id;
    private String num_iid;
    private String mob_h5_url;
    private String user_id;

    /**
     * Nested VIP holder with only vip_type, also a String. It is a different type from the
     * homepage VipInfo used by the discover beans.
     */
    public static class VipInfo extends BaseSerializableBean {
        private String vip_type;

        public String getVip_type() {
            return vip_type;
        }

        public void setVip_type(String vip_type) {
            this.vip_type = vip_type;
        }
    }

    /**
     * Getters return the stored reference as is, so a null field comes back as null and callers
     * must guard before calling String methods on it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getLaud() {
        return laud;
    }

    public void setLaud(String laud) {
        this.laud = laud;
    }

    public String getYh_price() {
        return yh_price;
    }

    public void setYh_price(String yh_price) {
        this.yh_price = yh_price;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIf_vip() {
        return if_vip;
    }

    public void setIf_vip(String if_vip) {
        this.if_vip = if_vip;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getCircle_item_id() {
        return circle_item_id;
    }

    public void setCircle_item_id(String circle_item_id) {
        this.circle_item_id = circle_item_id;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
