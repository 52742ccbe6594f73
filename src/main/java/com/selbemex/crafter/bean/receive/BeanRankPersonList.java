/*
 * Seven String fields held through getter and setter pairs, with no checks and no values derived
 * from other fields.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：达人排行项
 */
public class BeanRankPersonList extends BaseSerializableBean {

    private String uid;
    private String uname;
    private String avatar;
    /**
     * level and view are text, not numbers; for example, "10" compared as text sorts before "9",
     * so numeric ordering requires parsing by the caller.
     */
    private String level;
    private String daren;
    private String view;
    /**
     * last_id is held for each item and is never computed here.
     */
    private String last_id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
