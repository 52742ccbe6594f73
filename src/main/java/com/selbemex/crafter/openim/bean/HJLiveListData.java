/*
 * Holds the live list entries, one HJLiveListItem each; the list is null until assigned.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * list数据
 */

public class HJLiveListData extends BaseSerializableBean {
    public List<HJLiveListItem> list;
}
