/*
 * Wraps an order-list response in a data object. That object holds one page of part-time task
 * orders, the paging values last_id and limit, and a list of integer status codes. Both classes
 * are plain storage built on BaseSerializableBean.
 */
package com.selbemex.crafter.sgk_shop.bean.parttime;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

public class ManualorderOrderlistBean extends BaseSerializableBean{


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean{

        /**
         * last_id and limit are strings, so any paging arithmetic must parse them first.
         */
        private String last_id;
        private String limit;
        private List<ManualorderOrderListListBean> list;
        /**
         * The getters return the stored list reference rather than a copy, so a caller that
         * changes the list changes this bean.
         */
        private List<Integer> exists_underway_list;  //有进行中订单的状态

        public List<Integer> getExists_underway_list() {
            return exists_underway_list;
        }

        public void setExists_underway_list(List<Integer> exists_underway_list) {
            this.exists_underway_list = exists_underway_list;
        }

        public List<ManualorderOrderListListBean> getList() {
            return list;
        }

        public void setList(List<ManualorderOrderListListBean> list) {
            this.list = list;
        }

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

        public String getLimit() {
            return limit;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

    }
}
