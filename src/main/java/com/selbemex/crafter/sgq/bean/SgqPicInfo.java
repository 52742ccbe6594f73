/*
 * Holds one picture's url, width and height as read-only strings, as parsed.
 */
package com.selbemex.crafter.sgq.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * One picture of a hand-circle post: its address and its size as the server sends it (strings).
 */
public class SgqPicInfo extends BaseSerializableBean {
    private String url;
    private String width;// 像素, 可能为空
    /**
     * Kept as a string like width and never converted to a number here.
     */
    private String height;

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

}
