/*
 * Holds one page of goods evaluations: the outer wrapper, a DataBean with limit and a list, and
 * one ListBean per evaluation. Each level starts null, and lists are returned as the stored
 * instances. Apart from the int id and limit, every value is text, including add_time, so ordering
 * by time needs parsing first. An evaluation's picture list may be null rather than empty when
 * none were set.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商品全部评价
 */
public class BeanShopAllEvaluate extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * A primitive int, so 0 means either "unset" or a real 0. The list length is not checked
         * against it.
         */
        private int limit;
        private List<ListBean> list;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One evaluation. sku_name is stored as given and is not linked to any cart or order type
         * here.
         */
        public static class ListBean extends BaseSerializableBean {
            private int id;
            private String uname;
            private String avatar;
            private String content;
            private String sku_name;
            /**
             * Text, so ordering by it compares characters rather than times unless it is parsed
             * first.
             */
            private String add_time;
            /**
             * Null until set; check for null before taking its size or iterating.
             */
            private List<String> pics;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public List<String> getPics() {
                return pics;
            }

            public void setPics(List<String> pics) {
                this.pics = pics;
            }
        }
    }
}
