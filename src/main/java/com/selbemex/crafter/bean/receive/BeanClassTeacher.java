/*
 * One teacher of an offline class: uid, uname and avatar, all strings that stay null until set,
 * plus the status and info inherited from BaseSerializableBean.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：线下课老师
 */
public class BeanClassTeacher extends BaseSerializableBean {

    private String uid;
    private String uname;
    private String avatar;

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
}
