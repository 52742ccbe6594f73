/*
 * An image address with its width and height, all as strings. To size a view by aspect ratio,
 * parse both, e.g. width "750" and height "300" give 2.5, and guard against an empty or zero
 * height.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页会员开通入口图片
 */
public class MembersOpenedBean extends BaseSerializableBean {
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
