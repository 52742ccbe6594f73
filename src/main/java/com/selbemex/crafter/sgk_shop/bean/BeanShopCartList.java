/*
 * Holds a shopping cart as valid items grouped by shop plus a separate flat list of invalid items.
 * Each shop group carries its SKU list and a shop-level check flag, and each SKU carries price,
 * quantity, stock and two more flags. None of these flags is derived from another, so selecting a
 * shop does not select its SKUs, or the other way round; the caller keeps them consistent. Price
 * is text, so totals need parsing, and nothing checks quantity against stock.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 购物车列表
 */
public class BeanShopCartList extends BaseSerializableBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseSerializableBean {
        /**
         * Each element is one shop with its own sku_list; a shop may hold a null sku_list.
         */
        private List<ListBean> list;  // 按店铺分组的有效商品
        /**
         * Kept apart from list, so invalid items never appear inside a shop group here.
         */
        private List<InvalidBean> invalid;  // 失效商品

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<InvalidBean> getInvalid() {
            return invalid;
        }

        public void setInvalid(List<InvalidBean> invalid) {
            this.invalid = invalid;
        }

        public static class ListBean extends BaseSerializableBean {
            private int shop_id;
            private String shop_name;
            /**
             * Read with isIf_has_coupons(); it reads false when never set.
             */
            private boolean if_has_coupons;
            /**
             * Setting this does not touch the SkuListBean flags below, and changing those does not
             * update it.
             */
            private boolean shopCheck;  // 本地：店铺选中
            /**
             * Null until set; the order is the order given.
             */
            private List<SkuListBean> sku_list;

            public int getShop_id() {
                return shop_id;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public boolean isIf_has_coupons() {
                return if_has_coupons;
            }

            public void setIf_has_coupons(boolean if_has_coupons) {
                this.if_has_coupons = if_has_coupons;
            }

            public boolean isShopCheck() {
                return shopCheck;
            }

            public void setShopCheck(boolean shopCheck) {
                this.shopCheck = shopCheck;
            }

            public List<SkuListBean> getSku_list() {
                return sku_list;
            }

            public void setSku_list(List<SkuListBean> sku_list) {
                this.sku_list = sku_list;
            }

            /**
             * One cart line. A subtotal needs price parsed first, e.g. "12.50" with a quantity of
             * 3 gives 37.50.
             */
            public static class SkuListBean extends BaseSerializableBean {
                private int sku_id;
                private int good_id;
                private String name;
                private String pic;
                private String sku_name;
                private String price;
                /**
                 * Not checked against stock, so a quantity above stock can be stored as-is.
                 */
                private int quantity;
                /**
                 * A primitive int that reads 0 when absent, indistinguishable from a real
                 * out-of-stock 0.
                 */
                private int stock;
                /**
                 * Starts false and is independent of the shop's shopCheck.
                 */
                private boolean skuCheck;  // 本地：商品选中
                /**
                 * A boolean; it only records whatever its setter last received.
                 */
                private boolean changeId;  // 本地：数量已改动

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

                public String getSku_name() {
                    return sku_name;
                }

                public void setSku_name(String sku_name) {
                    this.sku_name = sku_name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public boolean isSkuCheck() {
                    return skuCheck;
                }

                public void setSkuCheck(boolean skuCheck) {
                    this.skuCheck = skuCheck;
                }

                public boolean isChangeId() {
                    return changeId;
                }

                public void setChangeId(boolean changeId) {
                    this.changeId = changeId;
                }
            }
        }

        /**
         * Holds only ids, name and picture, with no price, quantity or stock, so invalid items
         * cannot be priced or counted from this type.
         */
        public static class InvalidBean extends BaseSerializableBean {
            private int sku_id;
            private int good_id;
            private String name;
            private String pic;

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
        }
    }
}
