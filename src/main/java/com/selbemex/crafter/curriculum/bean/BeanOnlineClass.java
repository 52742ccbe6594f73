/*
 * Response wrapper whose data is the list of BeanOnlineClassItem courses; the getter returns the
 * held list itself, or null.
 */
package com.selbemex.crafter.curriculum.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 在线课程列表
 */
public class BeanOnlineClass extends BaseSerializableBean {

    private List<BeanOnlineClassItem> data;

    public List<BeanOnlineClassItem> getData() {
        return data;
    }
}
