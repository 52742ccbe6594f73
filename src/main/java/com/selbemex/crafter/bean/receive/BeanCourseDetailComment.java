/*
 * One comment on a tutorial. It holds comment_id, hand_id, key and user_id; the author's user_name
 * and avatar; the comment text; add_time and lasttime; touname; comment_num; and the author's
 * VipInfo. Every field is a string except vip_info.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

/**
 * 类说明：教程评论
 */
public class BeanCourseDetailComment extends BaseSerializableBean {

    private String comment_id;
    private String hand_id;
    private String key;
    private String user_id;
    private String user_name;
    private String avatar;
    private String comment;
    /**
     * add_time and lasttime are two separate time strings kept as received; neither is parsed
     * here.
     */
    private String add_time;
    private String lasttime;
    private String touname;
    /**
     * comment_num is a string, so a value such as "12" must be turned into a number before
     * counting or comparing, and a missing one reads null, not 0.
     */
    private String comment_num;
    /**
     * vip_info is a nested object that reads null when absent, so reading its fields needs a null
     * check first.
     */
    private VipInfo vip_info;

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getLasttime() {
        return lasttime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public String getTouname() {
        return touname;
    }

    public void setTouname(String touname) {
        this.touname = touname;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }
}
