/*
 * Event sent when a phone number is bound or changed, carrying the new number and a refresh flag.
 * The two-argument constructor fills both fields; the empty one leaves refresh false and mobile
 * null.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：绑定/更换手机号完成的通知
 */
public class EventBusBindMobile extends BaseSerializableBean {

    private boolean refresh;
    private String mobile;

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public EventBusBindMobile() {
    }

    public EventBusBindMobile(boolean refresh, String mobile) {
        this.refresh = refresh;
        this.mobile = mobile;
    }
}
