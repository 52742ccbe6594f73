/*
 * Three String fields, itemid, subject and image, each stored and returned unchanged and null
 * until set.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：排行榜分组中的一项
 */
public class BeanRankItemChild extends BaseSerializableBean {

    /**
     * itemid is neither parsed nor validated, so any String, including an empty one, is accepted.
     */
    private String itemid;
    private String subject;
    private String image;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
