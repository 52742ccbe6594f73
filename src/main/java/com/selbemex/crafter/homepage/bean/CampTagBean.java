/*
 * Wraps a list of CampTagItemBean entries; unlike most beans here it extends no base class.
 */
package com.selbemex.crafter.homepage.bean;

import java.util.List;

public class CampTagBean{
    private List<CampTagItemBean> tagList;

    public List<CampTagItemBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<CampTagItemBean> tagList) {
        this.tagList = tagList;
    }
}
