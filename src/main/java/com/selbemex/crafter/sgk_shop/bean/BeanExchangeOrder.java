/*
 * Wraps the result of redeeming an exchange code in DataBean: three ids and a quantity, all
 * primitive ints. A field that was never set reads 0, the same as a real 0, and nothing checks
 * that quantity is positive.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

/**
 * 兑换码兑换结果
 */
public class BeanExchangeOrder extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both this and the outer wrapper extend BaseSerializableBean, so either one can be serialized
     * on its own.
     */
    public static class DataBean extends BaseSerializableBean {
        private int sku_id;
        private int good_id;
        private int shop_id;
        private int quantity;

        public int getSku_id() {
            return sku_id;
        }

        public void setSku_id(int sku_id) {
            this.sku_id = sku_id;
        }

        public int getGood_id() {
            return good_id;
        }

        public void setGood_id(int good_id) {
            this.good_id = good_id;
        }

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
