/*
 * Wraps a list of AMembers applicants behind a getter and setter.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class ApplyJoinUser extends BaseSerializableBean {
    /**
     * Null until setData is called, so getData can return null.
     */
    private List<AMembers> data;

    public List<AMembers> getData() {
        return data;
    }

    public void setData(List<AMembers> data) {
        this.data = data;
    }

}
