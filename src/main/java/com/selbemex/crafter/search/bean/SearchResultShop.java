/*
 * Models the shop search answer as three nested levels. The root holds data; data holds total, an
 * ops_request_misc string and the goods list; each ListBean is one item. Only plain getters and
 * setters exist, so nothing is checked or converted, and any level can be null if never set.
 */
package com.selbemex.crafter.search.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商城搜索的返回
 */
public class SearchResultShop extends BaseSerializableBean {
    private DataBean data;

    public static class DataBean extends BaseSerializableBean {
        /**
         * total arrives as text, and no code here ties it to list.size(); parse it before using it
         * as a number.
         */
        private String total;
        /**
         * Kept as an opaque string; no method here reads or interprets it.
         */
        private String ops_request_misc;
        private List<ListBean> list;

        public static class ListBean extends BaseSerializableBean {
            /**
             * id and integrals are ints, unlike the String id of SearchResultList, so an absent
             * value reads as 0 rather than null.
             */
            private int id;
            private String goods_type;
            private String name;
            private String pic;
            /**
             * price, sales_volume and exchangePrice are text; parse them before doing any
             * arithmetic.
             */
            private String price;
            private String sales_volume;
            private String exchangePrice;
            private int integrals;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(String goods_type) {
                this.goods_type = goods_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public void setSales_volume(String sales_volume) {
                this.sales_volume = sales_volume;
            }

            public String getExchangePrice() {
                return exchangePrice;
            }

            public void setExchangePrice(String exchangePrice) {
                this.exchangePrice = exchangePrice;
            }

            public int getIntegrals() {
                return integrals;
            }

            public void setIntegrals(int integrals) {
                this.integrals = integrals;
            }
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getOps_request_misc() {
            return ops_request_misc;
        }

        public void setOps_request_misc(String ops_request_misc) {
            this.ops_request_misc = ops_request_misc;
        }

        /**
         * Returns the stored list itself, so changes made through it affect this bean; it is null
         * if never set.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
