/*
 * Serializable response wrapper holding one BeanVipInfo payload, which getData returns exactly as
 * setData stored it.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 用户vip信息类
 */
public class UserVipInfo extends BaseSerializableBean {

    private BeanVipInfo data;

    public BeanVipInfo getData() {
        return data;
    }

    public void setData(BeanVipInfo data) {
        this.data = data;
    }
}
