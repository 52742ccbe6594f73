/*
 * A serializable holder for the fields of a push notification, with a plain getter and setter for
 * each field and no validation or logic of its own.
 */
package com.selbemex.crafter.receiver;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;

public class BeanNotification extends BaseSerializableBean {
    private long expirationTime;
    private String pushId;
    private String type;
    private Detail detail;
    /**
     * An int rather than a boolean, so it stays 0 until it is set.
     */
    private int isDisplay;
    private String pic;
    /**
     * Kept as an int while type is a String. Until they are set, push_type reads 0 and type reads
     * null.
     */
    private int push_type;
    
    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public int getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPush_type() {
        return push_type;
    }

    public void setPush_type(int push_type) {
        this.push_type = push_type;
    }

    /**
     * Declared after the other accessors and, like the other reference fields, null until it is
     * set.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
