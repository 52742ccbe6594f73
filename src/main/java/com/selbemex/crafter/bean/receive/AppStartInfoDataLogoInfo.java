/*
 * Describes the launch-screen ad. It has a load flag, three image URLs for large, medium and small
 * screens, time and second for its validity and display time, and a type with a Detail that decide
 * where a tap leads.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.bean.Detail;

/**
 * 类说明：启动页广告图：三种屏幕尺寸的图片、有效期、展示秒数与点击跳转
 */
public class AppStartInfoDataLogoInfo extends BaseSerializableBean {

    /**
     * isneedload reads false when missing from the data, so an absent flag counts as no load.
     */
    private boolean isneedload;
    private String big_url;
    private String middle_url;
    private String small_url;
    private String time;
    /**
     * second is a string, so a caller must parse it into a number of seconds and handle text that
     * is not a number.
     */
    private String second;
    private String type;
    private Detail detail;

    /**
     * The getter is named isIsneedload because the field name already starts with "is".
     */
    public boolean isIsneedload() {
        return isneedload;
    }

    public void setIsneedload(boolean isneedload) {
        this.isneedload = isneedload;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getMiddle_url() {
        return middle_url;
    }

    public void setMiddle_url(String middle_url) {
        this.middle_url = middle_url;
    }

    public String getSmall_url() {
        return small_url;
    }

    public void setSmall_url(String small_url) {
        this.small_url = small_url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }
}
