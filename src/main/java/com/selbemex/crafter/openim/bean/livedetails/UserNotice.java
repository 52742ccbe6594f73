/*
 * Pairs a notice text with its index. The only constructor takes both values, so the class has no
 * no-argument constructor.
 */
package com.selbemex.crafter.openim.bean.livedetails;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 用户提示
 */

public class UserNotice extends BaseSerializableBean {
    public UserNotice(int index, String text) {
        this.index = index;
        this.text = text;
    }
    public int index;//序号
    public String text;

}
