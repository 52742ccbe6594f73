/*
 * Image address plus width and height as strings. To keep the aspect ratio, parse both, e.g. 750
 * by 1500 gives a height twice the width, and guard against empty or zero values.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 开通会员页的图片：地址和宽高
 */
public class AnnualMemberRulesBean extends BaseSerializableBean {
    private String url;
    private String width;
    private String height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
