/*
 * One navigation icon: a display name, a picture, and target data spread across link_type,
 * link_info, mob_h5_url and template. All are strings stored as given with no checks. Which target
 * fields matter for a given link_type is left to the reader, and the unused ones may be null.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 首页导航图标
 */
public class NavigationBean extends BaseSerializableBean {
    private String name;
    private String pic;
    private String link_type;
    private String link_info;
    /**
     * mob_h5_url is not checked as a URL and may be null or empty.
     */
    private String mob_h5_url;
    private String template;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getLink_info() {
        return link_info;
    }

    public void setLink_info(String link_info) {
        this.link_info = link_info;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }
}
