/*
 * Wraps a list of BeanMsgReply under data. The field is package-private, so classes in this
 * package can bypass getData and setData.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class BeanMsgReplyList extends BaseSerializableBean {

    List<BeanMsgReply> data;

    public List<BeanMsgReply> getData() {
        return data;
    }

    public void setData(List<BeanMsgReply> data) {
        this.data = data;
    }
}
