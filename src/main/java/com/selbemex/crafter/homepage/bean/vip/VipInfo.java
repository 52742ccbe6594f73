/*
 * Holds only vip_type as a string, null until set; a test like "2".equals(getVip_type()) is false
 * for null.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 用户的会员信息；vip_type 1 为会员，2 为年费会员
 */
public class VipInfo extends BaseSerializableBean {
    private String vip_type;

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }
}
