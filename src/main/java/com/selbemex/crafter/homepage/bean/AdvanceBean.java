/*
 * Plain holder for five string fields of an advert entry, each with a getter and setter and no
 * logic. Every field stays null until it is set, and no getter checks or converts its value, so
 * callers must handle missing text themselves.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 通用广告bean
 */
public class AdvanceBean extends BaseSerializableBean {

    private String mob_h5_url;
    private String link_type;
    private String link_info;
    private String pic;
    private String template;

    public String getLink_info() {
        return link_info;
    }

    public void setLink_info(String link_info) {
        this.link_info = link_info;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
