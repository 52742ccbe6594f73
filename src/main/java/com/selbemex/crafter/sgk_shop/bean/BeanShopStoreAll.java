/*
 * Carries one page of a store's full product list: a DataBean with a limit and GoodsBean entries.
 * Each entry holds an id, name, picture, price and exchangePrice as text, an int point count and a
 * sales volume. There is no logic here; values pass through the setters unchanged.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 店铺全部商品
 */
public class BeanShopStoreAll extends BaseSerializableBean {
    /**
     * Null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * Nothing here compares limit with goods.size().
         */
        private int limit;
        /**
         * The getter and setter share this reference without copying it.
         */
        private List<GoodsBean> goods;

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public void setGoods(List<GoodsBean> goods) {
            this.goods = goods;
        }

        /**
         * The same fields as the goods in BeanShopStoreHome, but a separate nested type, so one
         * cannot be assigned to the other.
         */
        public static class GoodsBean extends BaseSerializableBean {
            private int id;
            private String name;
            private String pic;
            /**
             * Prices are text, so sorting or totalling them needs parsing.
             */
            private String price;
            private String exchangePrice;
            private int integrals;
            /**
             * Kept as a String, so sorting it as text orders "9" after "10".
             */
            private String sales_volume;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getSales_volume() {
                return sales_volume;
            }

            public void setSales_volume(String sales_volume) {
                this.sales_volume = sales_volume;
            }
        }
    }
}
