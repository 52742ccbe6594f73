/*
 * Wraps one LessonGood with a msg but keeps status as a String, so success has to be tested by
 * comparing text with equals; there is no boolean helper as in the other reply beans.
 */
package com.selbemex.crafter.shop.bean;

import java.io.Serializable;

public class LessonGoodInfo implements Serializable {

    private String status;
    private String msg;
    private LessonGood data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public LessonGood getData() {
        return data;
    }

    public void setData(LessonGood data) {
        this.data = data;
    }

}
