/*
 * Describes one order as it appears in an order list: top-level fields such as status, shop and
 * amounts, plus a list of ChildOrderBean entries, one per ordered line. Getters and setters only
 * store and return references, so the child_order list handed out is the live one. Nothing is
 * computed or validated. Status code and text, points and price strings are kept exactly as
 * filled, with ints at 0 and strings and lists at null until set.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import java.util.List;

/**
 * 商城订单（列表项）
 */
public class BeanShopOrder extends BaseSerializableBean {
    /**
     * order_id is a String here, while BeanShopOrderDetail.DataBean.id is an int, so code that
     * matches the two must convert; Integer.parseInt throws NumberFormatException on non-numeric
     * text.
     */
    private String order_id;
    private String order_sn;
    /**
     * The numeric status code and its display text are separate fields, and nothing keeps them in
     * step, so branch on the code and show the text.
     */
    private int order_status_code;
    private String order_status_text;
    private int shop_id;
    private String shop_name;
    private String im_id;
    private String tag;
    /**
     * integrals is an int while actual_price and express_fee are strings, so combining money and
     * points requires the caller to parse the price strings.
     */
    private int integrals;
    private String actual_price;
    private String express_fee;
    private String alipay;
    private String url;  // 物流页
    /**
     * Null or empty when no lines were supplied, so callers iterating it should check for null
     * first.
     */
    private List<ChildOrderBean> child_order;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ChildOrderBean> getChild_order() {
        return child_order;
    }

    public void setChild_order(List<ChildOrderBean> child_order) {
        this.child_order = child_order;
    }

    /**
     * One ordered line. It is a different class from BeanShopOrderDetail.DataBean.ChildOrderBean
     * despite the shared name, so the two cannot be assigned to each other, and converting between
     * them means copying fields one by one.
     */
    public static class ChildOrderBean extends BaseSerializableBean {
        private int id;
        private int sku_id;
        private int good_id;
        private String good_name;
        /**
         * Three picture fields, good_pic, pic and sku_pic, are kept side by side. This class does
         * not pick one, so the caller decides which to show and what to fall back to when one is
         * null.
         */
        private String good_pic;
        private String pic;
        private String sku_pic;
        private String sku_name;
        private String price;
        /**
         * integrals and quantity are separate ints and no line total is stored, so it must be
         * computed; for example, 50 points times quantity 3 gives 150.
         */
        private int integrals;
        private int quantity;
        private String tag;
        private String exchange_text;
        /**
         * refund_state is an int with no constants defined here, so the meaning of its values is
         * not fixed by this class.
         */
        private int refund_state;
        /**
         * if_has_comment is a String, not a boolean, so tests on it compare text, and calling a
         * method on it while it is null throws NullPointerException.
         */
        private String if_has_comment;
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
