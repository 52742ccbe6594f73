/*
 * Holds the result of posting a message as four String fields with plain accessors. There are no
 * checks or defaults, so every value stays null until its setter runs.
 */
package com.selbemex.crafter.sgk_shop.bean;

import java.io.Serializable;

/**
 * 发表留言的结果
 */
public class BeanC2CGoodsDetailLeaveMsg implements Serializable {
    private String id;
    private String uid;
    private String uname;
    private String userAvatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }
}
