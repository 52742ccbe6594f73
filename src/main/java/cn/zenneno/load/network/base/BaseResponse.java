/*
 * Response base class holding only status and info; subclasses add their own data field, which
 * suits Gson deserialization.
 */
package cn.zenneno.load.network.base;

import java.io.Serializable;

/**
 * 接口返回的基类，只含 status 和 info，data 由子类声明
 */
public class BaseResponse implements Serializable {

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
