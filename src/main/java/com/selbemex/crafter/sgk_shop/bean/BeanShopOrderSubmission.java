/*
 * Models the confirm-order screen. A root DataBean holds the order totals, the platform coupons
 * and the chosen one, the address list, and one OrderDataBean per shop. Each shop entry carries
 * its own fees, coupons, chosen coupon and GoodsBean lines. Some fields are filled on the client
 * only: shopSelect, the per-shop select flag and goods_final_price. They sit beside the received
 * values in the same objects, and because no method links them, changing a coupon id, a selection
 * flag or a final price leaves the other two as they were.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 确认订单
 */
public class BeanShopOrderSubmission extends BaseSerializableBean {
    /**
     * Null until setData is called; nothing here creates an empty DataBean by default.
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
         * Both prices are Strings, so adding, comparing or rounding them means parsing them
         * elsewhere first.
         */
        private String total_price;
        private String exchangePrice;
        /**
         * Points are an int that defaults to 0 when never set; this is separate from the string
         * exchangePrice and from the per-item integrals, and nothing here sums the items into it.
         */
        private int integrals;
        /**
         * virtual_goods is an int and virtual_goods_type is a String; they are set independently
         * and nothing here checks that they agree.
         */
        private int virtual_goods;
        private String virtual_goods_type;
        /**
         * A primitive int cannot be null, so an unset value and an explicit 0 both read as 0.
         */
        private int mall_coupon_id;  // 选中的平台券
        /**
         * Toggling this flag does not change mall_coupon_id, and changing the id does not change
         * this flag.
         */
        private boolean shopSelect;  // 本地：平台券已选
        /**
         * The platform-wide coupons, held apart from the per-shop coupons in OrderDataBean; the
         * getter returns the stored list itself.
         */
        private List<BeanCouponListItem> coupons;  // 平台券
        /**
         * Held as a list; nothing here picks a default entry, and an empty or null list is passed
         * through unchanged.
         */
        private List<AddressBean> address;
        /**
         * One entry per shop group. Each entry owns its own coupon list, chosen coupon and goods,
         * so a shop-level change touches only that entry.
         */
        private List<OrderDataBean> order_data;

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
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

        public int getVirtual_goods() {
            return virtual_goods;
        }

        public void setVirtual_goods(int virtual_goods) {
            this.virtual_goods = virtual_goods;
        }

        public String getVirtual_goods_type() {
            return virtual_goods_type;
        }

        public void setVirtual_goods_type(String virtual_goods_type) {
            this.virtual_goods_type = virtual_goods_type;
        }

        public int getMall_coupon_id() {
            return mall_coupon_id;
        }

        public void setMall_coupon_id(int mall_coupon_id) {
            this.mall_coupon_id = mall_coupon_id;
        }

        public boolean isShopSelect() {
            return shopSelect;
        }

        public void setShopSelect(boolean shopSelect) {
            this.shopSelect = shopSelect;
        }

        public List<BeanCouponListItem> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<BeanCouponListItem> coupons) {
            this.coupons = coupons;
        }

        public List<AddressBean> getAddress() {
            return address;
        }

        public void setAddress(List<AddressBean> address) {
            this.address = address;
        }

        public List<OrderDataBean> getOrder_data() {
            return order_data;
        }

        public void setOrder_data(List<OrderDataBean> order_data) {
            this.order_data = order_data;
        }

        /**
         * A delivery address in which every field, including address_id, is text.
         */
        public static class AddressBean extends BaseSerializableBean {
            private String address_id;
            private String consignee;
            private String phone;
            private String region;
            private String address;

            public String getAddress_id() {
                return address_id;
            }

            public void setAddress_id(String address_id) {
                this.address_id = address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRegion() {
                return region;
            }

            public void setRegion(String region) {
                this.region = region;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One shop's part of the order. Its fee and price fields are received values, while
         * goods_final_price and select are set on the client.
         */
        public static class OrderDataBean extends BaseSerializableBean {
            private String shop_id;
            private String shop_name;
            private String user_remarks;
            /**
             * All three amounts are Strings, and nothing here checks that the order price equals
             * the goods price plus the express fee.
             */
            private String express_fee;
            private String shop_goods_price;
            private String shop_order_price;
            /**
             * Starts as null, and nothing here copies shop_goods_price into it, so code reading it
             * must handle the case where no coupon result has been stored yet.
             */
            private String goods_final_price;  // 本地：用券后的店铺价
            /**
             * Set independently of select below, in the same way as mall_coupon_id and shopSelect
             * at the order level.
             */
            private int coupon_id;
            private boolean select;  // 本地：店铺券已选
            /**
             * The same element type as the platform coupon list, but a separate field and
             * reference.
             */
            private List<BeanCouponListItem> coupons;
            private List<GoodsBean> goods;

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getUser_remarks() {
                return user_remarks;
            }

            public void setUser_remarks(String user_remarks) {
                this.user_remarks = user_remarks;
            }

            public String getExpress_fee() {
                return express_fee;
            }

            public void setExpress_fee(String express_fee) {
                this.express_fee = express_fee;
            }

            public String getShop_goods_price() {
                return shop_goods_price;
            }

            public void setShop_goods_price(String shop_goods_price) {
                this.shop_goods_price = shop_goods_price;
            }

            public String getShop_order_price() {
                return shop_order_price;
            }

            public void setShop_order_price(String shop_order_price) {
                this.shop_order_price = shop_order_price;
            }

            public String getGoods_final_price() {
                return goods_final_price;
            }

            public void setGoods_final_price(String goods_final_price) {
                this.goods_final_price = goods_final_price;
            }

            public int getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(int coupon_id) {
                this.coupon_id = coupon_id;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public List<BeanCouponListItem> getCoupons() {
                return coupons;
            }

            public void setCoupons(List<BeanCouponListItem> coupons) {
                this.coupons = coupons;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            /**
             * One SKU line within a shop: a quantity together with its names, pictures, unit price
             * and points.
             */
            public static class GoodsBean extends BaseSerializableBean {
                private int good_id;
                private int sku_id;
                /**
                 * Nothing here multiplies quantity by sku_price or integrals, so any line total is
                 * worked out by the caller.
                 */
                private int quantity;
                private String good_name;
                private String good_pic;
                /**
                 * Three picture fields (good_pic, pic, sku_pic) are kept side by side, and nothing
                 * here chooses between them.
                 */
                private String pic;
                private String sku_pic;
                private String sku_name;
                /**
                 * Unit prices are text, like the totals above.
                 */
                private String sku_price;
                private String exchangePrice;
                private int integrals;

                public int getGood_id() {
                    return good_id;
                }

                public void setGood_id(int good_id) {
                    this.good_id = good_id;
                }

                public int getSku_id() {
                    return sku_id;
                }

                public void setSku_id(int sku_id) {
                    this.sku_id = sku_id;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getGood_name() {
                    return good_name;
                }

                public void setGood_name(String good_name) {
                    this.good_name = good_name;
                }

                public String getGood_pic() {
                    return good_pic;
                }

                public void setGood_pic(String good_pic) {
                    this.good_pic = good_pic;
                }

                public String getPic() {
                    return pic;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getSku_pic() {
                    return sku_pic;
                }

                public void setSku_pic(String sku_pic) {
                    this.sku_pic = sku_pic;
                }

                public String getSku_name() {
                    return sku_name;
                }

                public void setSku_name(String sku_name) {
                    this.sku_name = sku_name;
                }

                public String getSku_price() {
                    return sku_price;
                }

                public void setSku_price(String sku_price) {
                    this.sku_price = sku_price;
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
        }
    }
}
