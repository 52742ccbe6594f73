/*
 * Holds three String fields and two long times, start_time and end_time, through plain accessors
 * with no checks.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页限时抢购（时间为毫秒）
 */
public class BeanHomeFlashSale extends BaseSerializableBean {

    private String subject;
    private String host_pic;
    private String price;
    /**
     * start_time and end_time are primitive longs that read as 0 until set, and no check keeps
     * end_time after start_time; a caller computing a span such as end_time minus start_time must
     * therefore handle zero or negative results.
     */
    private long start_time;
    private long end_time;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
