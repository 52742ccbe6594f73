/*
 * Holds one play record: course id, subject, cover, time played and a VIP value. playtime is a raw
 * string, with no unit or format fixed here.
 */
package com.selbemex.crafter.course.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 播放记录
 */
public class PlayRecorded extends BaseSerializableBean {

    private String classid;
    private String subject;
    private String host_pic;
    private String playtime;
    private String if_vip;

    public String getClassid() {
        return classid;
    }

    public String getSubject() {
        return subject;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public String getPlaytime() {
        return playtime;
    }

    public String getIf_vip() {
        return if_vip;
    }
}
