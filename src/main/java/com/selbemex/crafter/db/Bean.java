package com.selbemex.crafter.db;

import java.io.Serializable;

/**
 * 类说明：本地缓存的一条数据：接口地址、保存时间(毫秒，文本)、返回的json
 */
public class Bean implements Serializable {

    private String url;
    private String time;
    private String json;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /**
     * 保存时间(毫秒)，没有或不是数字时为0
     */
    public long getSaveTime() {
        try {
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        }
    }
}
