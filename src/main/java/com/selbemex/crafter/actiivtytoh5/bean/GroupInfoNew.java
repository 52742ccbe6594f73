/*
 * Wraps the new-protocol group structure in one data field.
 */
package com.selbemex.crafter.actiivtytoh5.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 表示新协议的团
 */
public class GroupInfoNew extends BaseSerializableBean {
    public GroupDataN data;
}
