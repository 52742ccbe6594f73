/*
 * Top level of a tag response, holding an HJTagsLiveData under data.
 */
package com.selbemex.crafter.openim.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

public class HJTagsLive extends BaseSerializableBean {
    public HJTagsLiveData data;
}
