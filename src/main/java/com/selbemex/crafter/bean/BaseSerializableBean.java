/*
 * Base of the app's data beans, carrying the status code and info text of a server reply. status
 * reads 0 and info reads null until set.
 */
package com.selbemex.crafter.bean;

import java.io.Serializable;

/**
 * 类说明：所有实体类的基类，接口返回的 status / info 在这里解析
 */
public class BaseSerializableBean implements Serializable {

    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
