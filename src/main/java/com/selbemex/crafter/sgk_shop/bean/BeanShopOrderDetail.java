/*
 * Models the detail view of one order: the outer object wraps a single DataBean with order number,
 * status, times, consignee and address, a price breakdown, logistics fields and a list of
 * ChildOrderBean lines. Like the list-item order bean, it only stores and returns values, with no
 * derivation, validation or copying, and returned lists are the live ones. Its ChildOrderBean is a
 * separate nested type that adds refund_sn, parent_order_sn and hide_refund_btn and drops some of
 * the picture and comment fields of the list variant.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商城订单详情
 */
public class BeanShopOrderDetail extends BaseSerializableBean {
    /**
     * Null until setData runs, so check it before reading any order field.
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
         * id is an int here while the list bean stores order_id as a String, so matching an order
         * across the two needs a conversion on one side.
         */
        private int id;
        private String order_sn;
        /**
         * Code and text are independent fields, as in the list bean; nothing here maps one to the
         * other.
         */
        private int order_status_code;
        private String order_status_text;
        /**
         * Both times are plain strings, so sorting or comparing them depends on their text format;
         * no parsing happens here.
         */
        private String add_time;
        private String trade_time;
        /**
         * The consignee fields are kept as free text. phone is a String, so leading zeros or
         * symbols stay as given.
         */
        private String consignee;
        private String phone;
        private String address_info;
        private String user_remarks;
        private String shop_name;
        private String im_id;
        private String tag;
        private int integrals;
        /**
         * actual_price, express_fee and both reduce_price fields are strings, and no total is
         * derived here. Any breakdown arithmetic parses them first; with BigDecimal, "100.00"
         * minus "10.00" gives 90.00 exactly, which binary doubles do not promise for every amount.
         */
        private String actual_price;
        private String express_fee;
        private String mall_reduce_price;
        private String shop_reduce_price;
        /**
         * logistic_name and logistic_no may be null; nothing here checks or formats them.
         */
        private String logistic_name;
        private String logistic_no;
        /**
         * url and alipay are stored as given; this class neither builds nor checks them.
         */
        private String url;
        private String alipay;
        /**
         * The live list of order lines, null when absent.
         */
        private List<ChildOrderBean> child_order;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getOrder_status_code() {
            return order_status_code;
        }

        public void setOrder_status_code(int order_status_code) {
            this.order_status_code = order_status_code;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getTrade_time() {
            return trade_time;
        }

        public void setTrade_time(String trade_time) {
            this.trade_time = trade_time;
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

        public String getAddress_info() {
            return address_info;
        }

        public void setAddress_info(String address_info) {
            this.address_info = address_info;
        }

        public String getUser_remarks() {
            return user_remarks;
        }

        public void setUser_remarks(String user_remarks) {
            this.user_remarks = user_remarks;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getIm_id() {
            return im_id;
        }

        public void setIm_id(String im_id) {
            this.im_id = im_id;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public int getIntegrals() {
            return integrals;
        }

        public void setIntegrals(int integrals) {
            this.integrals = integrals;
        }

        public String getActual_price() {
            return actual_price;
        }

        public void setActual_price(String actual_price) {
            this.actual_price = actual_price;
        }

        public String getExpress_fee() {
            return express_fee;
        }

        public void setExpress_fee(String express_fee) {
            this.express_fee = express_fee;
        }

        public String getMall_reduce_price() {
            return mall_reduce_price;
        }

        public void setMall_reduce_price(String mall_reduce_price) {
            this.mall_reduce_price = mall_reduce_price;
        }

        public String getShop_reduce_price() {
            return shop_reduce_price;
        }

        public void setShop_reduce_price(String shop_reduce_price) {
            this.shop_reduce_price = shop_reduce_price;
        }

        public String getLogistic_name() {
            return logistic_name;
        }

        public void setLogistic_name(String logistic_name) {
            this.logistic_name = logistic_name;
        }

        public String getLogistic_no() {
            return logistic_no;
        }

        public void setLogistic_no(String logistic_no) {
            this.logistic_no = logistic_no;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public List<ChildOrderBean> getChild_order() {
            return child_order;
        }

        public void setChild_order(List<ChildOrderBean> child_order) {
            this.child_order = child_order;
        }

        /**
         * Shares its class name with the list-item line but is a separate type, so values cannot
         * be assigned across and must be copied field by field.
         */
        public static class ChildOrderBean extends BaseSerializableBean {
            private int id;
            private int sku_id;
            private int good_id;
            private String good_name;
            private String pic;
            private String sku_name;
            private String price;
            /**
             * Points and quantity are separate ints with no stored product, so a line's points
             * come from multiplying them; for example, 20 times 2 gives 40.
             */
            private int integrals;
            private int quantity;
            private String tag;
            private String exchange_text;
            /**
             * refund_state is an int and refund_sn a String, with no link enforced between them; a
             * set refund_sn with state 0 is representable.
             */
            private int refund_state;
            private String refund_sn;
            /**
             * parent_order_sn is a plain String, and nothing checks that it equals the order_sn of
             * the DataBean holding this line.
             */
            private String parent_order_sn;
            /**
             * hide_refund_btn is text rather than a boolean, so a check on it compares strings,
             * and calling equals on it while it is null throws NullPointerException; putting a
             * constant on the left of equals avoids that.
             */
            private String hide_refund_btn;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public String getGood_name() {
                return good_name;
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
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

            public int getIntegrals() {
                return integrals;
            }

            public void setIntegrals(int integrals) {
                this.integrals = integrals;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getExchange_text() {
                return exchange_text;
            }

            public void setExchange_text(String exchange_text) {
                this.exchange_text = exchange_text;
            }

            public int getRefund_state() {
                return refund_state;
            }

            public void setRefund_state(int refund_state) {
                this.refund_state = refund_state;
            }

            public String getRefund_sn() {
                return refund_sn;
            }

            public void setRefund_sn(String refund_sn) {
                this.refund_sn = refund_sn;
            }

            public String getParent_order_sn() {
                return parent_order_sn;
            }

            public void setParent_order_sn(String parent_order_sn) {
                this.parent_order_sn = parent_order_sn;
            }

            public String getHide_refund_btn() {
                return hide_refund_btn;
            }

            public void setHide_refund_btn(String hide_refund_btn) {
                this.hide_refund_btn = hide_refund_btn;
            }
        }
    }
}
