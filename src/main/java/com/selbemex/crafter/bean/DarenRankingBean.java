/*
 * Ranking entry for one user: ids, name, avatar, counts and a nested list, each read and written
 * through plain accessors. It implements Serializable directly, so every field type, including the
 * elements of list, must also be serializable when the bean goes through Java serialization.
 */
package com.selbemex.crafter.bean;

import java.io.Serializable;
import java.util.List;

public class DarenRankingBean implements Serializable {

    private String user_id;
    private String nick_name;
    private int course_num;
    private int class_num;
    private int circle_num;
    /**
     * hot and hot_sort are ints that read as 0 until set; hot_sort is stored as given rather than
     * derived from hot.
     */
    private int hot;
    private int hot_sort;
    private String avatar;
    private String is_daren;
    /**
     * 关注状态，关注过的，为true，其他情况下，为false
     */
    private String guan_status;

    private List<DarenRankingListBean> list;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getCourse_num() {
        return course_num;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public int getClass_num() {
        return class_num;
    }

    public void setClass_num(int class_num) {
        this.class_num = class_num;
    }

    public int getCircle_num() {
        return circle_num;
    }

    public void setCircle_num(int circle_num) {
        this.circle_num = circle_num;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getHot_sort() {
        return hot_sort;
    }

    public void setHot_sort(int hot_sort) {
        this.hot_sort = hot_sort;
    }

    /**
     * Returns the list reference itself, so changes through it show in this bean.
     */
    public List<DarenRankingListBean> getList() {
        return list;
    }

    public void setList(List<DarenRankingListBean> list) {
        this.list = list;
    }

    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * guan_status is a String, so callers compare text such as "true" rather than testing a
     * boolean.
     */
    public String getGuan_status() {
        return guan_status;
    }

    public void setGuan_status(String guan_status) {
        this.guan_status = guan_status;
    }
}
