/*
 * Holds one page of order items that are waiting for a review. The root bean wraps a DataBean,
 * which carries the page's limit and list. Each ListBean describes one purchased SKU: its product,
 * parent order, price, points and comment state. All three classes are plain mutable holders
 * extending BaseSerializableBean, and nothing here computes or validates, so every value stays
 * exactly as the setters received it.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 待评价订单
 */
public class BeanShopOrderEvaluateList extends BaseSerializableBean {
    /**
     * Null until setData is called, so a chain such as getData().getList() has to check for a
     * missing DataBean first.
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
         * Stored as given; nothing here ties limit to list.size(), so this class cannot tell
         * whether a page came back short or full.
         */
        private int limit;
        /**
         * getList returns this same reference and setList stores the caller's list without
         * copying, so edits made through either one change the list this bean holds.
         */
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
         * One reviewable line item. The int ids read as 0 when they are never set, while the
         * String fields stay null.
         */
        public static class ListBean extends BaseSerializableBean {
            private int id;
            private int sku_id;
            private int good_id;
            /**
             * The order number is text while the product and SKU ids are ints, so the two kinds of
             * key are compared differently.
             */
            private String parent_order_sn;
            private String good_name;
            private String good_pic;
            private String sku_pic;
            private String sku_name;
            /**
             * Price is text and integrals is an int, and neither is parsed or combined here, so
             * any total or display formatting is left to the caller.
             */
            private String price;
            private int integrals;
            private String tag;
            private String exchange_text;
            /**
             * Because this is a String, test it by value, for example
             * "0".equals(getIf_has_comment()), not with ==.
             */
            private String if_has_comment;  // 0未评价
            /**
             * Kept apart from if_has_comment, and nothing here keeps the button text consistent
             * with that state.
             */
            private String comment_btn_text;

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

            public String getParent_order_sn() {
                return parent_order_sn;
            }

            public void setParent_order_sn(String parent_order_sn) {
                this.parent_order_sn = parent_order_sn;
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

            public String getIf_has_comment() {
                return if_has_comment;
            }

            public void setIf_has_comment(String if_has_comment) {
                this.if_has_comment = if_has_comment;
            }

            public String getComment_btn_text() {
                return comment_btn_text;
            }

            public void setComment_btn_text(String comment_btn_text) {
                this.comment_btn_text = comment_btn_text;
            }
        }
    }
}
