/*
 * One icon entry of the points mall, with type, name, icon and url.
 */
package com.selbemex.crafter.tabmy.bean;

/**
 * 积分商城图标入口: type 1 网页, 3 每日抽奖
 */
public class BeanIconData {

    /**
     * type is an int defaulting to 0, which matches none of the listed values; other values get no
     * handling here.
     */
    private int type;
    private String name;
    private String icon;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
