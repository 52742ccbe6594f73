/*
 * Holds a user's id together with a hand_teacher value, both as strings. NotificationInfo nests
 * this class as its userinfo.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：用户身份
 */
public class UserIdentityInfo extends BaseSerializableBean {

    private String uid;
    private String hand_teacher;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHand_teacher() {
        return hand_teacher;
    }

    public void setHand_teacher(String hand_teacher) {
        this.hand_teacher = hand_teacher;
    }
}
