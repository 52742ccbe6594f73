/*
 * Models a refund-detail response as nested serializable beans: the top level wraps one DataBean,
 * and that holds order-level fields plus SkuInfoBean for the goods and RefundInfoBean for the
 * request. A reader walks data, then sku_info or refund_info. Any of these levels is null until
 * set, so each step needs a null check. Prices and times are kept as Strings, and codes such as
 * order_status_code, operatable and refund_state are ints.
 */
package com.selbemex.crafter.sgk_shop.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;

import java.util.List;

/**
 * 类描述:退款详情
 */

public class BeanShopRefundDetail extends BaseSerializableBean {

    /**
     * Null until setData is called, so a caller must check it before reaching any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Either nested bean stays null when it is never set, so callers check sku_info and
     * refund_info on their own before reading them.
     */
    public static class DataBean extends BaseSerializableBean {

        private int order_status_code;  //订单状态代码
        private String refuse_explain; //拒绝说明
        /**
         * An int rather than a boolean, so code that enables actions tests operatable == 1; any
         * value other than 0 or 1 falls outside the meanings given.
         */
        private int operatable;  //是否可操作，0否1是
        private String shop_name;  //商家名称
        /**
         * Held as a String even though it names an id, so compare it with equals.
         */
        private String im_id;   //商家id
        /**
         * refund_state and refund_state_name are separate fields, and nothing here keeps the code
         * and its display name matching.
         */
        private int refund_state;  //退款状态 0仅退款 1退货退款
        private String refund_state_name; //退款状态名称
        private String refund_state_time; //退款时间
        private SkuInfoBean sku_info;  //商品信息
        /**
         * Stored separately from refund_info.refund_price, and both are Strings; this class
         * neither sums nor compares them.
         */
        private String refund_total_price; //退款价格
        private RefundInfoBean refund_info; //退款信息

        public int getOrder_status_code() {
            return order_status_code;
        }

        public void setOrder_status_code(int order_status_code) {
            this.order_status_code = order_status_code;
        }

        public String getRefuse_explain() {
            return refuse_explain;
        }

        public void setRefuse_explain(String refuse_explain) {
            this.refuse_explain = refuse_explain;
        }

        public int getOperatable() {
            return operatable;
        }

        public void setOperatable(int operatable) {
            this.operatable = operatable;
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

        public int getRefund_state() {
            return refund_state;
        }

        public void setRefund_state(int refund_state) {
            this.refund_state = refund_state;
        }

        public String getRefund_state_name() {
            return refund_state_name;
        }

        public void setRefund_state_name(String refund_state_name) {
            this.refund_state_name = refund_state_name;
        }

        public String getRefund_state_time() {
            return refund_state_time;
        }

        public void setRefund_state_time(String refund_state_time) {
            this.refund_state_time = refund_state_time;
        }

        public SkuInfoBean getSku_info() {
            return sku_info;
        }

        public void setSku_info(SkuInfoBean sku_info) {
            this.sku_info = sku_info;
        }

        public String getRefund_total_price() {
            return refund_total_price;
        }

        public void setRefund_total_price(String refund_total_price) {
            this.refund_total_price = refund_total_price;
        }

        public RefundInfoBean getRefund_info() {
            return refund_info;
        }

        public void setRefund_info(RefundInfoBean refund_info) {
            this.refund_info = refund_info;
        }

        /**
         * Holds the display data for the refunded goods; each field is a String and is null when
         * absent.
         */
        public static class SkuInfoBean extends BaseSerializableBean {

            private String pic;  //商品图片
            private String good_name;  //商品名称
            private String sku_name;   //规格

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getGood_name() {
                return good_name;
            }

            public void setGood_name(String good_name) {
                this.good_name = good_name;
            }

            public String getSku_name() {
                return sku_name;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }
        }

        /**
         * Holds the refund request itself; the price and time are Strings, so no numeric or date
         * checks happen here.
         */
        public static class RefundInfoBean extends BaseSerializableBean {

            private String refund_reason;   //退货原因
            private String refund_explain; //退货说明
            private String refund_price;   //退货价格
            private String refund_apply_time; //申请时间
            private String refund_sn; //退货编号
            /**
             * Null when no pictures are set, which is different from an empty list, so a loop over
             * it needs a null check first.
             */
            private List<String> refund_pics; //退货图片

            public String getRefund_reason() {
                return refund_reason;
            }

            public void setRefund_reason(String refund_reason) {
                this.refund_reason = refund_reason;
            }

            public String getRefund_explain() {
                return refund_explain;
            }

            public void setRefund_explain(String refund_explain) {
                this.refund_explain = refund_explain;
            }

            public String getRefund_price() {
                return refund_price;
            }

            public void setRefund_price(String refund_price) {
                this.refund_price = refund_price;
            }

            public String getRefund_apply_time() {
                return refund_apply_time;
            }

            public void setRefund_apply_time(String refund_apply_time) {
                this.refund_apply_time = refund_apply_time;
            }

            public String getRefund_sn() {
                return refund_sn;
            }

            public void setRefund_sn(String refund_sn) {
                this.refund_sn = refund_sn;
            }

            /**
             * Returns the stored list itself, so a change made through the returned list also
             * changes this bean.
             */
            public List<String> getRefund_pics() {
                return refund_pics;
            }

            /**
             * Keeps the reference passed in, so the caller and this bean share the same list
             * afterwards.
             */
            public void setRefund_pics(List<String> refund_pics) {
                this.refund_pics = refund_pics;
            }
        }
    }
}
