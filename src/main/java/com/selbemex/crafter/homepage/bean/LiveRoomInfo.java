/*
 * Describes one live room: class and tribe ids, open time, teacher id, group title and name,
 * weihao, and an avatar, uname and is_daren value. All ten fields are private Strings with one
 * getter and setter each, declared in a different order from the fields. None of them validates
 * input, so unset fields return null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class LiveRoomInfo extends BaseSerializableBean{

    private String class_id;
    private String tribe_id;
    private String open_time;
    private String teacher_id;
    private String group_title;
    private String weihao;
    private String group_name;
    private String avatar;
    private String uname;
    private String is_daren;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getWeihao() {
        return weihao;
    }

    public void setWeihao(String weihao) {
        this.weihao = weihao;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getTribe_id() {
        return tribe_id;
    }

    public void setTribe_id(String tribe_id) {
        this.tribe_id = tribe_id;
    }

    /**
     * open_time is kept as the raw String, with no parsing or format check, so callers decide how
     * to interpret it.
     */
    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * is_daren is a String, not a boolean, matching the field of the same name in FocusItem and
     * InfoAdv.
     */
    public String getIs_daren() {
        return is_daren;
    }

    public void setIs_daren(String is_daren) {
        this.is_daren = is_daren;
    }
}
