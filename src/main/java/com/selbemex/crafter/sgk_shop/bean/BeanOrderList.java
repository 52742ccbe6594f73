/*
 * Holds one page of orders: a DataBean with last_id, limit and a list of ListBean entries. Each
 * entry has a type plus two slots, one for BeanShopOrder and one for BeanC2COrder. The code does
 * not fill or clear either slot on its own, so a reader picks a slot by type and must still guard
 * against null.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 我的订单列表（商城订单与C2C订单）
 */
public class BeanOrderList extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * Kept as opaque text; nothing here interprets it or compares it with the ids inside the
         * list.
         */
        private String last_id;
        /**
         * A primitive int, so an absent value reads 0. Nothing here caps the list to this size.
         */
        private int limit;
        private List<ListBean> list;

        public String getLast_id() {
            return last_id;
        }

        public void setLast_id(String last_id) {
            this.last_id = last_id;
        }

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

        public static class ListBean extends BaseSerializableBean {
            /**
             * Nothing ties this value to which slot is non-null. Read the slot that type selects,
             * and a value outside the listed codes matches neither.
             */
            private int type;  // 1商城订单 2 C2C订单
            private BeanShopOrder shop;
            private BeanC2COrder c2c;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public BeanShopOrder getShop() {
                return shop;
            }

            public void setShop(BeanShopOrder shop) {
                this.shop = shop;
            }

            public BeanC2COrder getC2c() {
                return c2c;
            }

            public void setC2c(BeanC2COrder c2c) {
                this.c2c = c2c;
            }
        }
    }
}
