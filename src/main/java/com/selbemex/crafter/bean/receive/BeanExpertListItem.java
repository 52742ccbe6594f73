/*
 * Minimal holder pairing a hand_id with a host_pic String; both are null until set and are
 * returned exactly as stored.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 类说明：达人的教程
 */
public class BeanExpertListItem extends BaseSerializableBean {

    private String hand_id;
    /**
     * host_pic is not validated, so any String, including an empty one, is accepted.
     */
    private String host_pic;

    public String getHand_id() {
        return hand_id;
    }

    public void setHand_id(String hand_id) {
        this.hand_id = hand_id;
    }

    public String getHost_pic() {
        return host_pic;
    }

    public void setHost_pic(String host_pic) {
        this.host_pic = host_pic;
    }
}
