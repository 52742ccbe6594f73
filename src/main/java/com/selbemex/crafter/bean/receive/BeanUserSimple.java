/*
 * Describes one user in a list by id, name, avatar, daren value and dateline, all strings behind
 * getters and setters. The dateline is kept as the raw string and never parsed here.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

/**
 * 类说明：用户列表项
 */
public class BeanUserSimple extends BaseSerializableBean {

    private String uid;
    private String uname;
    private String avatar;
    private String daren;
    private String dateline;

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

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    /**
     * A public field with no accessor, unlike the rest of the class. It is read and written
     * directly, and it stays null when no VIP info was set.
     */
    public VipInfo vip_info;
}
