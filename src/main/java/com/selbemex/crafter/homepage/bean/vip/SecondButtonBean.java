/*
 * Has the same two fields as FirstButtonBean but is a separate type, so code handling both buttons
 * needs either two paths or a conversion. type must be parsed before use as a number.
 */
package com.selbemex.crafter.homepage.bean.vip;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 开通会员页的第二个购买按钮；type 为购买月数
 */
public class SecondButtonBean extends BaseSerializableBean {
    private String type;
    private String describe;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
