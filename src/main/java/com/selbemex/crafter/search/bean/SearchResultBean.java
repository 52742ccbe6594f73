/*
 * Wraps the global search answer, whose payload sits under data as a SearchResultData and stays
 * null until set.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 全局搜索的返回
 */
public class SearchResultBean extends BaseSerializableBean {
    private SearchResultData data;

    public SearchResultData getData() {
        return data;
    }

    public void setData(SearchResultData data) {
        this.data = data;
    }
}
