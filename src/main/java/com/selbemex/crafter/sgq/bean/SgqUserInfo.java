/*
 * Holds a user's id, name, avatar and is_daren flag. The setters let client code build an entry
 * itself, as FragmentSgq does for the current user when a like succeeds.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * A user as a hand-circle list shows them: a liker of a post or a manager of a circle.
 */
public class SgqUserInfo extends BaseSerializableBean {
    private String uid;
    private String uname;
    private String avatar;
    /**
     * Has no setter, so an entry built on the client leaves this null.
     */
    private String is_daren;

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

    public String getIs_daren() {
        return is_daren;
    }

}
