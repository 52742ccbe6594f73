/*
 * Wraps a page of materials as data, which holds a limit and the BeanDocuments list.
 */
package com.selbemex.crafter.tabmy.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 我的资料列表
 */
public class BeanDocumentsPage extends BaseSerializableBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built without an outer instance. Both data and its list may be
     * null, so reaching an item means checking each level.
     */
    public static class DataBean {
        private int limit;
        private List<BeanDocuments> list;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<BeanDocuments> getList() {
            return list;
        }

        public void setList(List<BeanDocuments> list) {
            this.list = list;
        }
    }
}
