/*
 * Share data for a group-buy. The subject, description, image and URL are four strings, each null
 * until set. Together they supply the text, picture and link used when the group-buy is shared.
 */
package com.selbemex.crafter.bean;

/**
 * 类说明：拼团分享信息
 */
public class BeanGroupBookingShare extends BaseSerializableBean {

    private String share_subject;
    private String share_description;
    private String share_img;
    private String share_url;

    public String getShare_subject() {
        return share_subject;
    }

    public void setShare_subject(String share_subject) {
        this.share_subject = share_subject;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_img() {
        return share_img;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
