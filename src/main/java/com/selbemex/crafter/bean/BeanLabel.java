/*
 * Label bean for the home tag page: six String fields behind getters and setters that store and
 * return values without change, each null until set.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明:首页标签页的实体
 */

public class BeanLabel extends BaseSerializableBean {
    private String pic;
    private String name;
    private String template;
    private String link_info;
    private String link_type;
    private String mob_h5_url;

    /**
     * mob_h5_url is stored alongside link_type and link_info; nothing in this class picks which
     * one applies.
     */
    public String getMob_h5_url() {
        return mob_h5_url;
    }

    public void setMob_h5_url(String mob_h5_url) {
        this.mob_h5_url = mob_h5_url;
    }


    /**
     * template is a separate string from link_type, with no relation enforced here.
     */
    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getLink_info() {
        return link_info;
    }

    public void setLink_info(String link_info) {
        this.link_info = link_info;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
