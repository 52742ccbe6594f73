/*
 * Holds the content of a push notification: an id, a type, an event status, the id it came from,
 * and a nested UserIdentityInfo for the related user. Every value except userinfo is a string, so
 * a caller that branches on type or event_status compares strings. That caller must also allow
 * userinfo to be null when it was never set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：推送通知内容
 */
public class NotificationInfo extends BaseSerializableBean {

    private String id;
    private String type;
    private String event_status;
    private String msgfromid;
    private UserIdentityInfo userinfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public String getMsgfromid() {
        return msgfromid;
    }

    public void setMsgfromid(String msgfromid) {
        this.msgfromid = msgfromid;
    }

    public UserIdentityInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserIdentityInfo userinfo) {
        this.userinfo = userinfo;
    }
}
