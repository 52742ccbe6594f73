/*
 * Holds one user's display data for a work item (username, the daren string, VIP info and avatar)
 * as a serializable bean with plain getters and setters. Nothing is validated or derived, so null
 * or empty values pass through unchanged.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

public class WorkItemUserInfo extends BaseSerializableBean {
    private String username;
    private String daren;
    /**
     * The fully qualified name resolves to the same imported VipInfo type that getVip and setVip
     * use.
     */
    private com.selbemex.crafter.homepage.bean.vip.VipInfo vip;
    private String avatar;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDaren() {
        return daren;
    }

    public void setDaren(String daren) {
        this.daren = daren;
    }

    public VipInfo getVip() {
        return vip;
    }

    public void setVip(VipInfo vip) {
        this.vip = vip;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
