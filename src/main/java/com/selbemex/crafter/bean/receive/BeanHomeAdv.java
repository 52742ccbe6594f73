/*
 * Mixes String fields with three ints, type, width and height, each behind simple accessors. The
 * int fields read as 0 when never set while the Strings read as null, so callers must handle both
 * kinds of unset value.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：首页广告位
 */
public class BeanHomeAdv extends BaseSerializableBean {

    private String id;
    private int type;
    private String ad_img;
    /**
     * is_expired is a String, not a boolean, so code that tests it must compare text and must
     * allow for null when it is unset.
     */
    private String is_expired;
    private String c_content;
    /**
     * width and height are independent ints with no range check; a value of 0 for either is stored
     * as is, so a caller that divides one by the other to get an aspect ratio must guard against
     * division by zero.
     */
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAd_img() {
        return ad_img;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }

    public String getC_content() {
        return c_content;
    }

    public void setC_content(String c_content) {
        this.c_content = c_content;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
