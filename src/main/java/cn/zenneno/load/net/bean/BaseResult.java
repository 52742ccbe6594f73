/*
 * Generic holder for the server's standard response: an integer status, an info message and a
 * typed data payload, filled by Gson through the fields. RxUtils transformers operate on streams
 * of this type.
 */
package cn.zenneno.load.net.bean;

import java.io.Serializable;

/**
 * 功能描述: 接口返回的统一结构 {"status":int,"info":String,"data":T}
 */
public class BaseResult<T> implements Serializable {

    private int status;
    private String info;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
