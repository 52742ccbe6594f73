/*
 * Plain holder for one badge: id, name, icon, description and status, all kept as strings; nothing
 * here parses or checks them.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 勋章
 */
public class BadgeItem {

    private String badge_id;
    private String name;
    private String icon;
    private String desc;
    /**
     * status is text, so any check on it is a string comparison made outside this class.
     */
    private String status;

    public String getBadge_id() {
        return badge_id;
    }

    public void setBadge_id(String badge_id) {
        this.badge_id = badge_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
