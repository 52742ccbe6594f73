/*
 * One home-page live entry stored as eight string fields with plain accessors. state, start_time,
 * buy_num and live_type are all text, so a check on state compares strings, e.g.
 * "30".equals(getState()), which also handles a null state without throwing. buy_num must be
 * parsed before arithmetic, and start_time is kept in whatever format was set.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页直播条目；state 20 预告、30 直播中、40 回放
 */
public class HPLiveBean extends BaseSerializableBean {
    private String id;
    private String title;
    private String cover;
    private String uname;
    private String state;
    private String start_time;
    private String buy_num;
    private String live_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(String buy_num) {
        this.buy_num = buy_num;
    }

    public String getLive_type() {
        return live_type;
    }

    public void setLive_type(String live_type) {
        this.live_type = live_type;
    }
}
