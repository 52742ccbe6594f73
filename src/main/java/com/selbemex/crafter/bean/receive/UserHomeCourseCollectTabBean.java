/*
 * Wraps a List of UserHomeCourseCollectTabDataBean in data; the setter stores the given list by
 * reference, and toString prints it with the list's own toString.
 */
package com.selbemex.crafter.bean.receive;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class UserHomeCourseCollectTabBean extends BaseSerializableBean{

    private List<UserHomeCourseCollectTabDataBean> data;

    public List<UserHomeCourseCollectTabDataBean> getData() {
        return data;
    }

    public void setData(List<UserHomeCourseCollectTabDataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserHomeCourseCollectTabBean{" +
                "data=" + data +
                '}';
    }
}
