/*
 * Wraps one GuideGood under data with a msg. Here status is a plain boolean field, not the numeric
 * status of BaseSerializableBean, so isStatus returns the stored flag rather than comparing with
 * 1.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

public class GuideGoodInfo implements Serializable {

    private boolean status;
    private String msg;
    private GuideGood data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public GuideGood getData() {
        return data;
    }

    public void setData(GuideGood data) {
        this.data = data;
    }

}
