/*
 * Four string fields with plain accessors. vip_type is text, so compare it as a string. formatTime
 * is stored as ready-made text, so it must be parsed before any date arithmetic. a_code and a_file
 * are stored as given.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 当前用户的会员信息：类型和到期时间
 */
public class BeanVipInfo extends BaseSerializableBean {
    private String vip_type;
    private String formatTime;
    private String a_code;
    private String a_file;

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public void setFormatTime(String formatTime) {
        this.formatTime = formatTime;
    }

    public String getA_code() {
        return a_code;
    }

    public void setA_code(String a_code) {
        this.a_code = a_code;
    }

    public String getA_file() {
        return a_file;
    }

    public void setA_file(String a_file) {
        this.a_file = a_file;
    }
}
