/*
 * One user in a category, with profile strings and an optional VipInfo. isDaren and isEnd are
 * string flags, so tests compare text, e.g. "1".equals(getIsEnd()), which is false for null.
 * vip_info stays null unless set, so reading its type needs a getVip_info() != null check first.
 */
package com.selbemex.crafter.homepage.bean.handCustomization;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.VipInfo;

/**
 * 手工定制分类下的一个用户；isEnd 为 1 表示分类中的最后一个
 */
public class UserlistBean extends BaseSerializableBean {
    private String uid;
    private String uname;
    private String avatar;
    private String describe;
    private String isDaren;
    /**
     * Nothing here derives isEnd from the user's position in a list; it holds whatever value was
     * set.
     */
    private String isEnd;
    private VipInfo vip_info;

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

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getIsDaren() {
        return isDaren;
    }

    public void setIsDaren(String isDaren) {
        this.isDaren = isDaren;
    }

    public String getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    public VipInfo getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfo vip_info) {
        this.vip_info = vip_info;
    }
}
